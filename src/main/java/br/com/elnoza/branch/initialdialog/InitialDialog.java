/*
 * Builds and runs the application's main full-screen desktop window: an undecorated, fixed-size
 * frame centred on the screen, holding a header line with toolbar, a tabbed initial menu bar, an
 * internal desktop pane and a status line, plus a floating message line. The expected order is
 * constructor, setActionsEngine, initialize (layout, listeners, menu, toolbar, double buffering)
 * and then open, which shows the frame and subscribes it to notifications. After that,
 * actions-engine state changes arriving through propertyChange rebuild the menu, update the header
 * and run the initial operation, while notifications arriving through processNotification swap
 * panels, drive the wait dialog and refresh the windows menu. The desktop pane, menu bar and
 * message point are static, so every instance shares them, and a list of modal parent dialogs
 * controls a glass pane that filters mouse input.
 */
package br.com.elnoza.branch.initialdialog;

import br.com.elnoza.branch.serviceImpl.contingencia.ExportObserver;
import br.com.elnoza.branch.util.SystemOS;
import br.com.elnoza.core.actionsengine.ActionsEngine;
import br.com.elnoza.core.actionsengine.IActionsEngine;
import br.com.elnoza.core.aq.actions.IActionTrigger;
import br.com.elnoza.core.aq.actions.IActionsContainerAccessor;
import br.com.elnoza.core.aq.actions.IActionsExecutor;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.exceptions.ActionIllegalArgumentNotResumableException;
import br.com.elnoza.core.aq.exceptions.ActionIllegalStateNotResumableException;
import br.com.elnoza.core.aq.exceptions.ActionNotResumableException;
import br.com.elnoza.core.aq.exceptions.ActionResumableException;
import br.com.elnoza.core.aq.exceptions.DriverNotResumableException;
import br.com.elnoza.core.aq.exceptions.MenuException;
import br.com.elnoza.core.aq.initialdialog.IArquitecturalDesktop;
import br.com.elnoza.core.aq.notifications.BradescoAboutNotification;
import br.com.elnoza.core.aq.notifications.BradescoBrowserNotification;
import br.com.elnoza.core.aq.notifications.BradescoChangePanelNotification;
import br.com.elnoza.core.aq.notifications.BradescoExecuteOperationManagerNotification;
import br.com.elnoza.core.aq.notifications.BradescoExportNotification;
import br.com.elnoza.core.aq.notifications.BradescoFastNoticeDialogNotification;
import br.com.elnoza.core.aq.notifications.BradescoLegacyHostLineNotification;
import br.com.elnoza.core.aq.notifications.BradescoMenuNotification;
import br.com.elnoza.core.aq.notifications.BradescoMenuOptionNotification;
import br.com.elnoza.core.aq.notifications.BradescoNotification;
import br.com.elnoza.core.aq.notifications.BradescoShortCutKeyNotification;
import br.com.elnoza.core.aq.notifications.BradescoWaitProgressStartNotification;
import br.com.elnoza.core.aq.notifications.BradescoWaitProgressStopNotification;
import br.com.elnoza.core.aq.notifications.IObserver;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.aq.service.ISettingsManager;
import br.com.elnoza.core.event.notificator.GlobalHotKeyManager;
import br.com.elnoza.core.initialdialog.BradescoHeaderLine;
import br.com.elnoza.core.initialdialog.BradescoInitialMenuBar;
import br.com.elnoza.core.initialdialog.BradescoStatusLine;
import br.com.elnoza.core.initialdialog.ILiteBranchLogonWindowListener;
import br.com.elnoza.core.initialdialog.Splash;
import br.com.elnoza.core.initialdialog.volumecontrol.VolumeFrame;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.ui.beans.basedialog.BradescoDesktopPane;
import br.com.elnoza.core.ui.beans.basedialog.BradescoDialog;
import br.com.elnoza.core.ui.beans.helper.BeansHelper;
import br.com.elnoza.core.ui.beans.laf.BradescoBasicLookAndFeel;
import br.com.elnoza.core.ui.beans.menus.navigation.BradescoBrowserMenuItem;
import br.com.elnoza.core.ui.beans.menus.navigation.BradescoJMenu;
import br.com.elnoza.core.ui.beans.menus.navigation.NavigableMenu;
import br.com.elnoza.core.ui.beans.menus.navigation.NavigableMenuWrapper;
import br.com.elnoza.core.ui.dialogs.WaitDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.MouseInputAdapter;

import org.jdom.Element;

/**
 * The on-prefixed methods are overridable hooks with empty or pass-through defaults, except
 * onUpdateMenu, onMenuUpdated and onInitilizeDesktopFinished, which carry the menu-swap and logon
 * behaviour.
 */
public class InitialDialog extends JFrame implements IActionsContainerAccessor,
		PropertyChangeListener, IArquitecturalDesktop, IObserver {

	private static final long serialVersionUID = 1L;

	/**
	 * Operation run once the engine reports "OPN"; set through setOnLoginFinishedId or, when still
	 * null or empty, loaded from the initial operation configuration file.
	 */
	private String onLoginFinishedOperationId;

	/**
	 * Alias given to the constructor; both getID and getInitialWindowCode return it.
	 */
	private String initWindowAlias;

	/**
	 * Static, so every instance shares it; each buildLayoutUp call replaces it with a new pane.
	 */
	private static BradescoDesktopPane dialogsDesktopPane;

	/**
	 * Static and created hidden by buildLayoutUp; setMenu does nothing while this is null.
	 */
	private static BradescoInitialMenuBar menuBar;

	/**
	 * Constructor argument used for most lookups, whereas getServiceProvider and several calls
	 * below use the ServiceProvider singleton instead.
	 */
	private IServiceProvider srvProvider;

	private IActionsEngine actionsEngine;

	/**
	 * Set by setActionsEngine to the actions engine itself, cast to an executor; launchAction
	 * needs it non-null.
	 */
	private IActionsExecutor actionsExecutor;

	/**
	 * Node returned when the engine registers this frame as its container accessor; handed to
	 * logon and to the initial operation.
	 */
	private IDataServiceNode dataServiceNode;

	/**
	 * Created lazily on the first updateWindowsMenuOption call and then reused, so it must be
	 * re-added after each menu repopulation.
	 */
	private JMenu windowsOption;

	private String menuId;

	private String toolBarId;

	/**
	 * Stays null until setDesktopIcon is called, and is applied only by buildLayoutUp, so it must
	 * be set before initialize to reach the frame.
	 */
	private ImageIcon iconDesktop;

	private JPanel centerPanel;

	private BradescoHeaderLine headerPanel = null;

	/**
	 * Created in initWaitDialog before the wait notifications are subscribed, so start and stop
	 * notifications always find it set.
	 */
	private WaitDialog waitDlg = null;

	private BradescoStatusLine statusLinePanel = null;

	private Splash splash = null;

	/**
	 * Static copy of the message line's location taken during buildLayoutUp; it does not follow
	 * later moves.
	 */
	private static Point pointMessage;

	/**
	 * Layered pane holding only the message line; it sits in the drag layer so it draws above the
	 * content pane.
	 */
	private JLayeredPane painelMensagem;

	/**
	 * Together with browserMenuItem, records the latest browser notification;
	 * checkBrowserMenuCreation reads both to add or remove the item in the windows menu.
	 */
	private boolean browserMenuCreated;

	private BradescoBrowserMenuItem browserMenuItem;

	/**
	 * Frame position is half the leftover screen space: on a 1920x1080 screen with a configured
	 * resolution of 1280x1024, x = (1920 - 1280) / 2 = 320 and y = (1080 - 1024) / 2 = 28.
	 */
	public InitialDialog(String desktopAlias, IServiceProvider argSrvProvider) {
		initWindowAlias = desktopAlias;
		// Must be assigned before getDialogWidth and getDialogHeight run below, since both read
		// the configuration through this field.
		srvProvider = argSrvProvider;
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		Double width = d.getWidth() - getDialogWidth();
		int newWidth = width.intValue() / 2;
		int posX = newWidth;
		Double height = d.getHeight() - getDialogHeight();
		int newHeight = height.intValue() / 2;
		int posY = newHeight;
		setBounds(posX, posY, getDialogWidth(), getDialogHeight());
		// Swing allows setUndecorated only while the frame is not yet displayable, so it has to
		// stay in the constructor.
		setUndecorated(true);
		setResizable(false);
		// Installed before any component is built so that later panels pick up this look and
		// feel's UI delegates.
		setLookAndFeel();
		// Placeholder only; buildLayoutUp swaps in the layered content pane.
		setContentPane(new JPanel());
		BeansHelper.customizeArquitecturalFocus(this);
		addListeners();
	}

	private void addListeners() {
		// Repaints whenever the frame regains focus, except when focus comes back from a
		// VolumeFrame; the exact class is compared, so subclasses of VolumeFrame still cause a
		// repaint.
		addWindowFocusListener(new WindowFocusListener() {
			public void windowGainedFocus(WindowEvent e) {
				Window oppositeWindow = e.getOppositeWindow();
				if (oppositeWindow != null
						&& oppositeWindow.getClass()
								.equals(VolumeFrame.class)) {
					return;
				}
				repaint();
			}

			public void windowLostFocus(WindowEvent e) {
			}
		});
	}

	/**
	 * Truncates the configured screen resolution width to int; the height getter works the same
	 * way.
	 */
	public int getDialogWidth() {
		return (int) srvProvider.getConfigurationManager()
				.getScreenResolution().getWidth();
	}

	public int getDialogHeight() {
		return (int) srvProvider.getConfigurationManager()
				.getScreenResolution().getHeight();
	}

	/**
	 * Creates the wait dialog, then subscribes this frame to nine notification types handled in
	 * processNotification; export notifications go to a separate ExportObserver registered on the
	 * singleton's observer manager.
	 */
	public void initWaitDialog() {
		waitDlg = new WaitDialog(this, srvProvider);
		srvProvider.getObserverManager().addAsObserver(this,
				BradescoWaitProgressStartNotification.class, null);
		srvProvider.getObserverManager().addAsObserver(this,
				BradescoWaitProgressStopNotification.class, null);
		srvProvider.getObserverManager().addAsObserver(this,
				BradescoMenuNotification.class, null);
		srvProvider.getObserverManager().addAsObserver(this,
				BradescoChangePanelNotification.class, null);
		srvProvider.getObserverManager().addAsObserver(this,
				BradescoFastNoticeDialogNotification.class, null);
		srvProvider.getObserverManager().addAsObserver(this,
				BradescoAboutNotification.class, null);
		srvProvider.getObserverManager().addAsObserver(this,
				BradescoMenuOptionNotification.class, null);
		srvProvider.getObserverManager().addAsObserver(this,
				BradescoBrowserNotification.class, null);
		srvProvider.getObserverManager().addAsObserver(this,
				BradescoExecuteOperationManagerNotification.class, null);
		ExportObserver eo = new ExportObserver();
		ServiceProvider.getInstance().getObserverManager().addAsObserver(eo,
				BradescoExportNotification.class, null);
	}

	/**
	 * Returns true on success; any Throwable, Errors included, is logged at level 1 and ends in
	 * stopApplication, which exits the process.
	 */
	public final boolean initialize() {
		boolean bInitialized = true;
		try {
			// Passing null makes the JDK recompute the default time zone from the system on the
			// next lookup.
			TimeZone.setDefault(null);
			// The layout must exist before setMenu and setToolBar, which quietly do nothing while
			// the menu bar or the header panel is null.
			buildLayoutUp();
			setWindowListeners();
			setMenu(getMenuId());
			setToolBar(getToolBarId());
			ServiceProvider.getInstance().getWindowEngine()
					.addPropertyChangeListener(this);
			// Requires setActionsEngine to have run first; with a null engine this line throws,
			// and the catch below stops the application.
			actionsEngine.addPropertyChangeListener(this);
			if (srvProvider.getConfigurationManager().useDoubleBuffer()) {
				Dimension bufferSize = new Dimension();
				// Scales the repaint manager's maximum buffer by the configured factor: a
				// 1280x1024 maximum with factor 2 becomes 2560x2048.
				bufferSize
						.setSize(
								RepaintManager.currentManager(this)
										.getDoubleBufferMaximumSize()
										.getWidth()
										* srvProvider
												.getConfigurationManager()
												.getDoubleBufferFactor(),
								RepaintManager.currentManager(this)
										.getDoubleBufferMaximumSize()
										.getHeight()
										* srvProvider
												.getConfigurationManager()
												.getDoubleBufferFactor());
				RepaintManager.currentManager(this)
						.setDoubleBufferingEnabled(true);
				RepaintManager.currentManager(this).setDoubleBufferMaximumSize(
						bufferSize);
			} else {
				RepaintManager.currentManager(this)
						.setDoubleBufferingEnabled(false);
			}

		} catch (Throwable e) {
			trace("!!! Erro inicializando diálogo inicial, capturado: " + e, 1);
			if (e instanceof Exception) {
				trace((Exception) e, 1);
			}
			stopApplication();
			bInitialized = false;
		}
		return bInitialized;
	}


	/**
	 * Returns the singleton rather than the provider passed to the constructor.
	 */
	public IServiceProvider getServiceProvider() {
		return ServiceProvider.getInstance();
	}

	public BradescoDesktopPane getInternalDesktop() {
		return dialogsDesktopPane;
	}

	/**
	 * Any exception is swallowed, so a failure after the first assignment leaves actionsEngine set
	 * while dataServiceNode or actionsExecutor stay unset.
	 */
	public void setActionsEngine(IActionsEngine argActionsEngine) {
		try {
			actionsEngine = argActionsEngine;
			dataServiceNode = actionsEngine.initContainerAccessor(this);
			setActionsExecutor((IActionsExecutor) actionsEngine);
		} catch (Exception e) {
		}
	}

	/**
	 * Shows the frame, runs the opened hook, subscribes to notifications, then announces a legacy
	 * host line notification built from false, -1 and "Framework Online".
	 */
	public void open() {
		setVisible(true);
		onDesktopOpened();
		initWaitDialog();

		BradescoLegacyHostLineNotification aNotif = new BradescoLegacyHostLineNotification(
				false, -1, "Framework Online");
		srvProvider.getObserverManager().throwNotification(aNotif);
	}

	public final String getID() {
		return initWindowAlias;
	}

	/**
	 * Builds a null-layout layered pane holding the border-laid content pane at layer 0 (header
	 * north, centre panel with hidden menu bar and desktop pane, status line south) and the
	 * message-line pane in the drag layer.
	 */
	public void buildLayoutUp() {
		BradescoDesktopPane pn = new BradescoDesktopPane(srvProvider);
		dialogsDesktopPane = pn;
		dialogsDesktopPane.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 1, new Color(9737364)));
		createDesktopIcon();
		JLayeredPane painelFundo = new JLayeredPane();
		painelFundo.setBackground(dialogsDesktopPane.getBackground());
		painelFundo.setBorder(new EmptyBorder(UIManager
				.getInsets("Desktop.Insets")));
		painelFundo.setLayout(null);
		JPanel contentPane = new JPanel();
		contentPane.setBackground(dialogsDesktopPane.getBackground());
		contentPane.setBorder(new EmptyBorder(UIManager
				.getInsets("Desktop.Insets")));
		contentPane.setLayout(new BorderLayout());

		// The background pane has no layout manager, so children keep whatever size is set here,
		// taken from the frame's current size.
		contentPane.setSize(getSize());
		contentPane.setLocation(0, 0);
		contentPane.setVisible(true);
		painelFundo.setSize(contentPane.getSize());
		setHeaderPanel(new BradescoHeaderLine(this, dialogsDesktopPane
				.getBackground()));
		contentPane.add(getHeaderPanel(), BorderLayout.NORTH);
		setCenterPanel(new JPanel());
		getCenterPanel().setLayout(new BorderLayout());
		getCenterPanel().setBackground(dialogsDesktopPane.getBackground());
		menuBar = new BradescoInitialMenuBar(dialogsDesktopPane.getBackground());
		menuBar.setVisible(false);
		getCenterPanel().add(menuBar, BorderLayout.NORTH);
		getCenterPanel().add(dialogsDesktopPane, "Center");
		BradescoStatusLine bradescoStatusLine = new BradescoStatusLine(
				dialogsDesktopPane.getBackground());
		setStatusLinePanel(bradescoStatusLine);
		JComponent bradescoMessageLine = BradescoStatusLine
				.createMessageLineInstance(bradescoStatusLine);
		// Places the message line just above the status line: with a preferred height of 768, a
		// 20-pixel message line and a 24-pixel status line, yPosition = 768 - (20 + 24 + 1) = 723.
		int yPosition = painelFundo.getPreferredSize().height
				- (bradescoMessageLine.getPreferredSize().height + getStatusLinePanel()
						.getPreferredSize().height + 1);
		contentPane.add(getCenterPanel(), BorderLayout.CENTER);
		contentPane.add(getStatusLinePanel(), BorderLayout.SOUTH);
		painelMensagem = new JLayeredPane();
		painelMensagem.setLayout(new BorderLayout());
		// Starts at the left "Desktop.Insets" inset and spans the preferred width minus the left
		// and right insets, so it lines up with the inset content pane.
		painelMensagem.setBounds(painelFundo.getLocation().x
				+ (UIManager.getInsets("Desktop.Insets")).left, yPosition,
				painelFundo.getPreferredSize().width
						- ((UIManager.getInsets("Desktop.Insets")).left + (UIManager
								.getInsets("Desktop.Insets")).right), 632);
		painelMensagem.add(bradescoMessageLine, BorderLayout.CENTER);
		painelMensagem.moveToFront(centerPanel);
		painelMensagem.setVisible(true);
		pointMessage = new Point();
		pointMessage.x = bradescoMessageLine.getLocation().x;
		pointMessage.y = bradescoMessageLine.getLocation().y;
		// Integer 0 is the default layer value, placing the content below the drag-layer message
		// pane.
		painelFundo.add(contentPane, new Integer(0));
		painelFundo.add(painelMensagem, JLayeredPane.DRAG_LAYER);
		// Replaces the placeholder content pane set in the constructor.
		setContentPane(painelFundo);
	}

	public Point getPointMessage() {
		return pointMessage;
	}

	/**
	 * Same static point as getPointMessage.
	 */
	public Point getPointMessages() {
		return pointMessage;
	}

	private void replacePanel(Container c) {
		dialogsDesktopPane.replacePanel(c);
	}

	private void removePanel(Container c) {
		dialogsDesktopPane.removePanel(c);
	}

	/**
	 * With no icon set through setDesktopIcon, logs at level 3 and the frame keeps its default
	 * icon.
	 */
	private void createDesktopIcon() {
		ImageIcon icon = getDesktopIcon();

		if (icon != null) {
			setIconImage(icon.getImage());
		} else {
			trace("Nenhum ícone de Desktop produzido", 3);
		}
	}

	private ImageIcon getDesktopIcon() {
		return iconDesktop;
	}

	/**
	 * Only stores the image; it reaches the frame through createDesktopIcon during buildLayoutUp.
	 */
	public void setDesktopIcon(String iconId) {
		iconDesktop = srvProvider.getImageManager().getDevSharedImage(iconId);
	}

	/**
	 * Closing and minimising are neutralised: the close request only logs, and any iconify or
	 * maximize change is forced back to fully maximized.
	 */
	private void setWindowListeners() {
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		// With DO_NOTHING_ON_CLOSE, these callbacks only log; the frame is closed through
		// closeApplication or stopApplication.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				ServiceProvider
						.getInstance()
						.getLogManager()
						.write(getClass(), 3,
								"Não executou nenhuma ação ao pressionar ALT + F4.");
			}

			public void windowIconified(WindowEvent e) {
				ServiceProvider
						.getInstance()
						.getLogManager()
						.write(getClass(), 3,
								"Não executou nenhuma ação ao solicitar ser minimizado.");
			}
		});

		addWindowStateListener(new WindowAdapter() {

			// Logs the same message for every state change, including ones the two branches leave
			// alone.
			public void windowStateChanged(WindowEvent e) {
				if (e.getNewState() == Frame.ICONIFIED) {
					setExtendedState(Frame.MAXIMIZED_BOTH);
				} else if ((e.getNewState() & (Frame.MAXIMIZED_BOTH | Frame.MAXIMIZED_VERT)) != 0) {
					setExtendedState(Frame.MAXIMIZED_BOTH);
				}
				ServiceProvider
						.getInstance()
						.getLogManager()
						.write(getClass(), 3,
								"Desktop foi minimizado pelo usuário e forçado a ser maximizado.");
			}
		});

		addComponentListener(new ComponentAdapter() {
			// Lets the onResizeDesktop hook adjust the bounds, persists width, height, x and y
			// under the keys "Wi", "He", "X" and "Y", then calls onDesktopResized; a hook that
			// returns different bounds makes setBounds fire another resize event, which comes back
			// through this handler.
			public void componentResized(ComponentEvent e) {
				InitialDialog initialDialog = (InitialDialog) e.getSource();
				Rectangle rec = onResizeDesktop(initialDialog.getBounds());
				initialDialog.setBounds(rec);
				ISettingsManager settings = srvProvider.getSettingsManager();
				settings.setValue("Wi", Integer.toString(initialDialog
						.getWidth()));
				settings.setValue("He", Integer.toString(initialDialog
						.getHeight()));
				settings.setValue("X", Integer.toString(initialDialog
						.getLocation().x));
				settings.setValue("Y", Integer.toString(initialDialog
						.getLocation().y));
				onDesktopResized(initialDialog.getBounds());
			}
		});
	}

	/**
	 * Uses textId as a key into the menu texts resource bundle and shows the value found there.
	 */
	public void setTitleId(String textId) {
		setTitle(srvProvider
				.getLocaleManager()
				.getFile(
						srvProvider.getConfigurationManager()
								.getTextsMenuResourceBundleName())
				.getValue(textId));
	}

	/**
	 * Registers the look and feel under its own name and class before activating it; any failure
	 * is logged at level 3 and the current look and feel stays.
	 */
	private void setLookAndFeel() {
		try {
			LookAndFeel defLAF = getLookAndFeel();
			UIManager.LookAndFeelInfo infoBranch = new UIManager.LookAndFeelInfo(
					defLAF.getName(), defLAF.getClass().getName());
			UIManager.installLookAndFeel(infoBranch);
			UIManager.setLookAndFeel(defLAF);
		} catch (Exception ex) {
			trace(ex, 3);
		}
	}

	private LookAndFeel getLookAndFeel() throws Exception {
		return new BradescoBasicLookAndFeel(srvProvider);
	}

	/**
	 * The system startup object must implement ILiteBranchLogonWindowListener; only
	 * IllegalArgumentException from the logon is caught and logged.
	 */
	private void showLogonDialog() {
		try {
			((ILiteBranchLogonWindowListener) getServiceProvider()
					.getSystemStartup()).executeLogon(getDataServiceNode());
		} catch (IllegalArgumentException e) {
			trace("Erro abrindo diálogo de Logon", 3);
		}
	}

	/**
	 * Builds the inner menu bar only once, while none exists; later rebuilds go through
	 * updateMenu, which repopulates that same bar.
	 */
	public void setMenu(String argMenuId) throws MenuException {
		if ((menuBar != null) && (menuBar.getMenuBar() == null)) {

			JMenuBar menu = new JMenuBar();
			ServiceProvider.getInstance().getSystemStartup().getMenuEngine()
					.populateMenuBar(menu, argMenuId, false, this);
			menuBar.setMenuBar(menu);

		}
	}

	/**
	 * Does nothing until buildLayoutUp has created the header panel.
	 */
	public void setToolBar(String argToolbarIdId) throws MenuException {
		if (getHeaderPanel() != null) {

			getHeaderPanel().setToolBarId(argToolbarIdId);
			getHeaderPanel().updateToolBar();
		}
	}

	public void setMenuId(String argMenuId) {
		menuId = argMenuId;
	}

	public void setToolBarId(String id) {
		toolBarId = id;
	}

	public String getToolBarId() {
		return toolBarId;
	}

	public String getMenuId() {
		return menuId;
	}

	private void setWaitCursor() {
		Cursor csNew = new Cursor(Cursor.WAIT_CURSOR);
		setCursor(csNew);

	}

	private void clearWaitCursor() {
		Cursor csNew = new Cursor(Cursor.DEFAULT_CURSOR);
		setCursor(csNew);
	}

	/**
	 * Skipped entirely when the configuration disables the windows option, and needs the inner
	 * menu bar created by setMenu. A mnemonic of '\0' means the localized "windows" text carries
	 * none; otherwise the marker is removed from the text and set as the menu's mnemonic.
	 */
	private void updateWindowsMenuOption() {
		if (!srvProvider.getConfigurationManager().disableWindowOption()) {
			if (windowsOption == null) {
				String fileName = srvProvider.getConfigurationManager()
						.getLiteBranchTextsResourceBundleName();
				String text = srvProvider.getLocaleManager().getFile(fileName)
						.getValue("windows");
				char mnemonic = srvProvider.getLocaleManager().getMnemonic(
						text);
				if (mnemonic != '\0')
					text = srvProvider.getLocaleManager()
							.extractMnemonic(text);
				windowsOption = new BradescoJMenu(text);
				if (mnemonic != '\0')
					windowsOption.setMnemonic(mnemonic);
				menuBar.getMenuBar().add(windowsOption);
			}
			ServiceProvider.getInstance().getWindowEngine()
					.populateWindowOption(windowsOption);
			// Runs after the window engine repopulates the menu, so the browser item is added to
			// or removed from the refreshed list.
			checkBrowserMenuCreation();
			menuBar.updateWindowsOption(windowsOption);

		}
	}

	/**
	 * Rebuild sequence: onUpdateMenu shows a placeholder, shortcut keys are cleared, the toolbar
	 * and menu are rebuilt, the previously selected tab is restored by title, and a REPAINT
	 * notification follows; the finally block re-enables user hotkeys even if a step throws.
	 */
	private void updateMenu() {
		try {
			srvProvider.getLogManager().write(this, 4,
					"Vai iniciar o update do menu");
			if (onUpdateMenu()) {
				BradescoShortCutKeyNotification notif = new BradescoShortCutKeyNotification(
						null, null,
						BradescoShortCutKeyNotification.REMOVE_ALL, null);
				srvProvider.getObserverManager().throwNotification(notif);
				getHeaderPanel().setToolBarId(toolBarId);
				getHeaderPanel().updateToolBar();

				ServiceProvider.getInstance().getSystemStartup()
						.getMenuEngine()
						.populateMenuBar(menuBar.getMenuBar(), getMenuId(),
								true, this);
				// Repopulating the menu bar can drop the windows menu, and updateWindowsMenuOption
				// adds it only when it is first created, so it is re-added here.
				if (windowsOption != null)
					menuBar.getMenuBar().add(windowsOption);
				updateWindowsMenuOption();
				String previousTabTitle = null;
				if (menuBar.getSelectedIndex() >= 0)
					previousTabTitle = menuBar.getTitleAt(menuBar
							.getSelectedIndex());
				menuBar.update();
				// A title found at index 3 reselects tab 3 and records its last navigable item; a
				// missing title (-1) or an empty one falls back to tab 0.
				if (previousTabTitle != null && !"".equals(previousTabTitle)) {
					int tabIndex = menuBar
							.getTableIndexByName(previousTabTitle);
					if (tabIndex > 0) {
						menuBar.setSelectedIndex(tabIndex);
						NavigableMenu navMenu = menuBar.getNavigableMenu(tabIndex);
						if (navMenu != null) {
							NavigableMenuWrapper.setLastSelectedItem(navMenu);
						}
					} else
						menuBar.setSelectedIndex(0);
				} else
					menuBar.setSelectedIndex(0);
				srvProvider
						.getObserverManager()
						.throwNotification(
								new BradescoShortCutKeyNotification(
										null,
										null,
										BradescoShortCutKeyNotification.REPAINT,
										null));
			}
			onMenuUpdated();
		} finally {
			GlobalHotKeyManager.stopAllUserEvents(false);
		}
	}

	/**
	 * Called only from updateWindowsMenuOption after windowsOption exists; adding an item already
	 * in the menu moves it rather than duplicating it, because Swing detaches a component from its
	 * old parent on add.
	 */
	private void checkBrowserMenuCreation() {

		if (browserMenuCreated) {
			synchronized (windowsOption) {
				windowsOption.add(browserMenuItem);
			}
		} else {
			if (browserMenuItem != null) {
				synchronized (windowsOption) {
					windowsOption.remove(browserMenuItem);
				}
			}
		}

	}

	/**
	 * Handles "ACTEngState" from the actions engine and "WinEngineChild" from the window engine,
	 * both registered in initialize.
	 */
	public final void propertyChange(PropertyChangeEvent evt) {
		String propName = evt.getPropertyName();

		if ("ACTEngState".equals(propName)) {
			// "CLS" rebuilds and shows the menu, updates the header state and closes every window
			// on the window engine.
			if ("CLS".equals(evt.getNewValue())) {
				updateMenu();
				menuBar.setVisible(true);
				getHeaderPanel().updateEngineState((String) evt.getNewValue());
				getServiceProvider().getWindowEngine().closeAllWindows();
			} else if ("STP".equals(evt.getNewValue())) {
				stopApplication();
			} else if ("OPN".equals(evt.getNewValue())) {
				dialogsDesktopPane.updateBackGroundImage();
				updateMenu();
				menuBar.setVisible(true);
				menuBar.setSelectedIndex(menuBar.getTabCount() - 1);
				getHeaderPanel().updateEngineState((String) evt.getNewValue());
				loadInitialOperation();
				if (getOnLoginFinishedId() != null
						&& !"".equals(getOnLoginFinishedId())) {
					try {
						srvProvider.getArquitecturalActions()
								.executeOperation(getDataServiceNode(),
										getOnLoginFinishedId(), true);
					} catch (Exception e) {
						srvProvider
								.getLogManager()
								.write(
										ActionsEngine.class,
										1,
										"Não foi possível executar a operação após o login.",
										e);
					}
				}

			} else if ("STR".equals(evt.getNewValue())) {


				updateMenu();

				menuBar.setVisible(true);
				getHeaderPanel().updateEngineState((String) evt.getNewValue());
			} else if (evt.getNewValue().equals("INIT_OPN")) {

				updateMenu();

				menuBar.setVisible(false);
				dialogsDesktopPane.updateBackGroundImageLogin();
				getHeaderPanel().updateEngineState((String) evt.getNewValue());

			} else if (evt.getNewValue().equals("OPNC")) {
				getHeaderPanel().updateEngineState((String) evt.getNewValue());
			}

		} else if ("WinEngineChild".equals(propName)) {
			updateWindowsMenuOption();
		}

	}

	/**
	 * Errors from both hooks are swallowed; after startup closes the application the logon dialog
	 * is shown again, so the process keeps running.
	 */
	public void closeApplication() {
		try {
			onCloseApplication();
		} catch (Throwable e) {
		}

		ServiceProvider.getInstance().getSystemStartup().closeApplication();
		showLogonDialog();
		try {
			onApplicationClosed();
		} catch (Throwable e) {
		}
	}

	/**
	 * Reads the configuration file only while no id is set, taking the root element's "id"
	 * attribute; a missing attribute or an unreadable file is logged at level 1 and leaves the id
	 * unchanged, and the current id is returned either way.
	 */
	public String loadInitialOperation() {
		if (getOnLoginFinishedId() == null || "".equals(getOnLoginFinishedId())) {
			try {
				String fileName = srvProvider.getConfigurationManager()
						.getInitialOperationConfigurationFileName();
				if (fileName != null) {
					Element root = srvProvider.getConfigurationManager()
							.loadDOMFile(fileName);
					if (root != null) {
						onLoginFinishedOperationId = root.getAttribute("id")
								.getValue();
					}
				}

			} catch (Exception e) {
				trace("Erro ao carregar a operação inicial.", 1);
			}
		}
		return onLoginFinishedOperationId;
	}

	public void setOnLoginFinishedId(String onLoginFinichedValue) {
		onLoginFinishedOperationId = onLoginFinichedValue;
	}

	public String getOnLoginFinishedId() {
		return onLoginFinishedOperationId;
	}

	/**
	 * Always ends the JVM with status 0 after the hooks, disposal and an optional OS shutdown;
	 * hook errors are swallowed so they cannot prevent exit.
	 */
	public void stopApplication() {
		try {
			onStopApplication();
		} catch (Throwable e) {
		}
		setJMenuBar(null);
		dispose();

		try {
			onApplicationStopped();
		} catch (Throwable e) {
		}
		if (srvProvider.getConfigurationManager()
				.mustShutDownComputerWhenClose()) {
			SystemOS.os.shutdown();
		}
		System.exit(0);
	}

	/**
	 * Original glass pane, captured by the first addModalParentDialog and restored once the list
	 * empties.
	 */
	transient private Component initGlassPane = null;

	/**
	 * Passed by reference to each glass panel, so the panel always checks the current list.
	 */
	transient private ArrayList<BradescoDialog> disabledDialogList = new ArrayList<BradescoDialog>();

	/**
	 * Temporary copy of the menu bar shown while the real one is rebuilt; cleared again in
	 * onMenuUpdated.
	 */
	private BradescoInitialMenuBar clonedMenu;

	/**
	 * Duplicates are allowed, and every call installs a fresh glass panel.
	 */
	public void addModalParentDialog(BradescoDialog parent) {
		if (initGlassPane == null)
			initGlassPane = getGlassPane();
		disabledDialogList.add(parent);
		setupModalPane();
	}

	/**
	 * Removes one occurrence; once none are left, the saved glass pane is restored and hidden,
	 * otherwise a new panel is built for the remaining dialogs.
	 */
	public void removeModalParentDialog(BradescoDialog parent) {
	if (disabledDialogList.indexOf(parent) != -1)
		disabledDialogList.remove(parent);
	if (disabledDialogList.size() == 0) {
		setGlassPane(initGlassPane);
		getGlassPane().setVisible(false);
	} else
		setupModalPane();
	}

	/**
	 * A visible glass pane receives the frame's mouse events before the components beneath it,
	 * which lets the panel filter them.
	 */
	protected void setupModalPane() {
			ModalModeGlassPanel gcPan = new ModalModeGlassPanel(disabledDialogList, this);
			setGlassPane(gcPan);
			getGlassPane().setVisible(true);
	}

	/**
	 * Transparent glass panel: presses and moves that land on any listed dialog are absorbed, all
	 * others are forwarded to the deepest component beneath; other mouse events such as releases,
	 * clicks and drags are not forwarded.
	 */
	class ModalModeGlassPanel extends JPanel {

		private static final long serialVersionUID = 1L;
		private ArrayList disableDlgList = new ArrayList();
		private JFrame host;


		public ModalModeGlassPanel(ArrayList disDlgs, JFrame hostValue) {
			disableDlgList = disDlgs;
			host = hostValue;
			MouseInputAdapter mia = new MouseInputAdapter() {
			public void mousePressed(MouseEvent e) {
				processMousePressed(e);
			}

			public void mouseMoved(MouseEvent e) {
				processMousePressed(e);
			}
			};
			addMouseListener(mia);
			addMouseMotionListener(mia);
			setOpaque(false);

		}

		void processMousePressed(MouseEvent event) {
			int curPanPos = getPanelWhereTheMouseIsUpon(event);
			if (curPanPos == -1) {
				Component comp = getDispatchComponent(event);
				repostEvent(event, comp);
			}
		}

		/**
		 * Returns the index of the first dialog containing the point, or -1; the inequalities are
		 * strict, so edge pixels count as outside. For bounds (100, 50, 200, 100), the point (150,
		 * 80) gives that dialog's index, while (100, 80) gives -1.
		 */
		int getPanelWhereTheMouseIsUpon(MouseEvent e) {
			int vDisSize = disableDlgList.size();
			int xMouse = e.getX();
			int yMouse = e.getY();
			int p = -1;
			for (int i = 0; i < vDisSize; i++) {
			BradescoDialog curDlg = (BradescoDialog) disableDlgList.get(i);
			Rectangle dlgRec = curDlg.getBounds();
			if (dlgRec.x < xMouse && xMouse < dlgRec.x + dlgRec.width
					&& dlgRec.y < yMouse && yMouse < dlgRec.y + dlgRec.height) {
				p = i;
				break;
			}
			}
			return p;
		}

		/**
		 * Searches the host's layered pane, which does not contain this glass panel, so the panel
		 * never finds itself; the event point is used unchanged.
		 */
		private Component getDispatchComponent(MouseEvent e) {
			Component editorComponent = host.getLayeredPane();
			Point p2 = e.getPoint();
			return SwingUtilities.getDeepestComponentAt(editorComponent, p2.x, p2.y);
		}

		/**
		 * Converts the event into the target's coordinates and dispatches it straight to that
		 * component.
		 */
		private void repostEvent(MouseEvent ev, Component dispatchComponent) {
			MouseEvent e2 = SwingUtilities
					.convertMouseEvent(host, ev, dispatchComponent);
			dispatchComponent.dispatchEvent(e2);
		}
	}

	public String getInitialWindowCode() {
		return initWindowAlias;
	}

	public void onStopApplication() {
	}

	public void onApplicationClosed() {
	}

	public void onCloseApplication() {

	}

	public void onApplicationStopped() {

	}

	/**
	 * Restores the default cursor set by onInitilizeDesktopBegin and starts the logon.
	 */
	public void onInitilizeDesktopFinished() {
		clearWaitCursor();
		showLogonDialog();

	}

	public void onInitilizeDesktopBegin() {
		setWaitCursor();
	}

	public boolean onRefreshWindowsMenu() {
		return true;
	}

	public void onDesktopOpened() {
	}

	/**
	 * Pauses user hotkeys and shows a clone of the menu bar in its place while the real one is
	 * rebuilt; if cloning fails, the real bar simply stays. Returning true lets updateMenu go
	 * ahead.
	 */
	public boolean onUpdateMenu() {
		GlobalHotKeyManager.stopAllUserEvents(true);
		try {
			clonedMenu = (BradescoInitialMenuBar) menuBar.clone();
			getCenterPanel().add(clonedMenu, BorderLayout.NORTH);
			getCenterPanel().remove(menuBar);
		} catch (CloneNotSupportedException e) {
		}
		return true;
	}

	/**
	 * Re-enables hotkeys, removes and empties the clone, and puts the real menu bar back in the
	 * north slot before repainting.
	 */
	public void onMenuUpdated() {

		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
				}
				GlobalHotKeyManager.stopAllUserEvents(false);
			}
		}, "Secure HotKey Manager");
		GlobalHotKeyManager.stopAllUserEvents(false);
		if (clonedMenu != null) {
			try {
				getCenterPanel().remove(clonedMenu);
				clonedMenu.removeAll();
				clonedMenu = null;
			} catch (NullPointerException nilex) {
				ServiceProvider
						.getInstance()
						.getLogManager()
						.write(getClass(), 4, "Old Menu null");
			}
		}

		getCenterPanel().add(menuBar, BorderLayout.NORTH);
		getCenterPanel().repaint();
		ServiceProvider
				.getInstance()
				.getLogManager()
				.write(
						getClass(),
						4,
						"END MENU: " + System.currentTimeMillis()
								+ " (Menu updated)");
	}

	/**
	 * Identity by default; overrides may return adjusted bounds, which the resize listener then
	 * applies.
	 */
	public Rectangle onResizeDesktop(Rectangle rec) {
		return rec;
	}

	public void onDesktopResized(Rectangle rec) {
	}

	/**
	 * Both trace overloads log under this class at the given level.
	 */
	private void trace(String aText, int traceLevel) {
		srvProvider.getLogManager().write(InitialDialog.class, traceLevel,
				aText);
	}

	private void trace(Exception exc, int traceLevel) {
		srvProvider.getLogManager().write(InitialDialog.class, traceLevel, exc);
	}

	public void getDataFromVisual() {

	}

	public void setDataToVisual() {
	}

	public IDataServiceNode getDataServiceNode() {
		return dataServiceNode;
	}

	/**
	 * Needs the executor from setActionsEngine.
	 */
	public void launchAction(IActionTrigger actionTrigger)
			throws ActionResumableException, ActionNotResumableException,
			ActionIllegalArgumentNotResumableException,
			DriverNotResumableException, ActionIllegalStateNotResumableException {
		actionsExecutor.launchAction(actionTrigger);

	}

	public void setBusy(boolean busy) {

	}

	public void close() {

	}

	public void setActionsExecutor(IActionsExecutor executor) {
		actionsExecutor = executor;

	}

	public IActionsExecutor getActionsExecutor() {
		return actionsExecutor;
	}

	public void onExecuteAction(IActionTrigger actionTrigger) {

	}

	public void onActionExecuted(IActionTrigger actionTrigger) {

	}

	public void onChildDialogOpen(IActionTrigger dialogTrigger) {

	}

	public String getOperationParentId() {
		return null;
	}

	/**
	 * Overridden to do nothing, so focus requests on this frame have no effect; setFocusToDesktop
	 * and recoverFocusToTF use toFront and setVisible instead.
	 */
	public void requestFocus() {
	}

	public boolean requestFocusInWindow() {
		return false;
	}

	/**
	 * Checks types in order with instanceof, so a notification that matches several types is
	 * handled only by the first matching branch.
	 */
	public void processNotification(BradescoNotification aNotification) {
		if (aNotification instanceof BradescoChangePanelNotification) {
			Container c = ((BradescoChangePanelNotification) aNotification)
					.getContainer();
			getServiceProvider().getLogManager().write(this.getClass(), 4,
					"Vai realizar a troca de painel para: " + c);
			// A null container is still passed on, to removePanel rather than replacePanel.
			if (c != null) {
				replacePanel(c);
			} else {
				removePanel(c);
			}
		}
		else if (aNotification instanceof BradescoWaitProgressStartNotification) {
			int min = ((BradescoWaitProgressStartNotification) aNotification)
					.getMinimum();
			int max = ((BradescoWaitProgressStartNotification) aNotification)
					.getMaximum();
			boolean ind = ((BradescoWaitProgressStartNotification) aNotification)
					.isIndeterminated();

			// For an internal-frame wait dialog, adding it to the desktop is queued on the event
			// thread, so openDialog and activateFrame below run before that add takes place.
			if (waitDlg instanceof JInternalFrame)
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						getInternalDesktop().add(waitDlg);
					}
				});
			waitDlg.openDialog(ind, min, max);
			String message = ((BradescoWaitProgressStartNotification) aNotification)
					.getMessage();
			waitDlg.setMessage(message);
			if (waitDlg instanceof JInternalFrame)
				getInternalDesktop().getDesktopManager()
						.activateFrame(waitDlg);
			waitDlg.requestFocus();
		}

		else if (aNotification instanceof BradescoAboutNotification) {
			Container about = ((BradescoAboutNotification) aNotification)
					.getContainer();
			if (about != null) {
				showAboutDialog(about);
			}
		}

		else if (aNotification instanceof BradescoFastNoticeDialogNotification) {
			Container fastNotice = ((BradescoFastNoticeDialogNotification) aNotification)
					.getContainer();
			if (fastNotice != null) {
				showAboutDialog(fastNotice);
			}
		}

		else if (aNotification instanceof BradescoWaitProgressStopNotification) {
			waitDlg.closeDialog();
		}
		else if (aNotification instanceof BradescoMenuNotification) {
			updateMenu();
			getServiceProvider().getLogManager().write(this.getClass(), 4,
					"Realizou a atualização do repaint do menu.");
		}
		else if (aNotification instanceof BradescoMenuOptionNotification) {
			updateWindowsMenuOption();
			getServiceProvider()
					.getLogManager()
					.write(this.getClass(), 4,
							"Realizou a atualização do repaint do menu janelas.");
		} else if (aNotification instanceof BradescoBrowserNotification) {
			processBrowserNotification(aNotification);
		} else if (aNotification instanceof BradescoExecuteOperationManagerNotification) {
			processExecutionManagerNotification((BradescoExecuteOperationManagerNotification) aNotification);
		}
	}

	/**
	 * Disables the logoff and exit buttons while an operation runs and re-enables them when it
	 * ends; other statuses are ignored.
	 */
	private void processExecutionManagerNotification(
			BradescoExecuteOperationManagerNotification notification) {

		if (notification
				.getExecuteOperationManagerStatus()
				== BradescoExecuteOperationManagerNotification.ExecuteOperationManagerStatus.EXECUTION_STARTED) {
			headerPanel.setLogoffButton(false);
			headerPanel.setSairButton(false);
		} else if (notification
				.getExecuteOperationManagerStatus()
				== BradescoExecuteOperationManagerNotification.ExecuteOperationManagerStatus.EXECUTION_ENDED) {
			headerPanel.setLogoffButton(true);
			headerPanel.setSairButton(true);
		}

	}

	/**
	 * Records the browser state from the notification, then refreshes the windows menu, where
	 * checkBrowserMenuCreation acts on it.
	 */
	private void processBrowserNotification(
			BradescoNotification aNotification) {
		BradescoBrowserNotification browserNotification = (BradescoBrowserNotification) aNotification;

		if (browserNotification.isBrowserOpened()) {

			browserMenuItem = browserNotification.getBrowserMenuItem();

			browserMenuCreated = Boolean.TRUE;
		} else {
			browserMenuItem = null;
			browserMenuCreated = Boolean.FALSE;

		}
		updateWindowsMenuOption();

	}

	public JPanel getCenterPanel() {
		return centerPanel;
	}

	public void setCenterPanel(JPanel newCenterPanel) {
		centerPanel = newCenterPanel;
	}

	public BradescoHeaderLine getHeaderPanel() {
		return headerPanel;
	}

	public void setHeaderPanel(BradescoHeaderLine newHeaderPanel) {
		headerPanel = newHeaderPanel;
	}

	public BradescoStatusLine getStatusLinePanel() {
		return statusLinePanel;
	}

	public void setStatusLinePanel(BradescoStatusLine newStatusLinePanel) {
		statusLinePanel = newStatusLinePanel;
	}

	public void showSplash() {
		splash = new Splash(getServiceProvider());
		splash.setVisible(true);
	}

	/**
	 * Does nothing if showSplash was never called.
	 */
	public void closeSplash() {
		if (splash != null)
			splash.dispose();
	}

	public void showAboutDialog(Container about) {

		dialogsDesktopPane.showAboutDialog(about);

	}

	/**
	 * Records the current tab's last navigable item, or selects tab 0 when the tab has none, then
	 * moves focus to the desktop pane.
	 */
	public void cleanMenuSelection() {
		if (menuBar != null) {
			NavigableMenu navMenu = menuBar.getNavigableMenu(menuBar.getSelectedIndex());
			if (navMenu != null) {
				NavigableMenuWrapper.setLastSelectedItem(navMenu);
			} else
				menuBar.setSelectedIndex(0);
			cleanTFFocus();
		}
	}

	public void setVisibleMenuBar() {
		menuBar.setVisible(true);
	}

	public void cleanTFFocus() {
		if (dialogsDesktopPane != null) {
			dialogsDesktopPane.requestFocus();
		}
	}

	public void setFocusToDesktop() {
		toFront();
	}

	/**
	 * Validates and paints right away through the current Graphics when one exists, then also
	 * schedules the usual asynchronous repaint.
	 */
	public void repaint() {
		validate();
		Graphics g = this.getGraphics();
		if (g != null)
			update(g);
		super.repaint();
	}

	String message = "";

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void recoverFocusToTF() {		
		setVisible(true);
	}
	

	public BradescoInitialMenuBar getInitialMenuBar() {
		return menuBar;
	}

	/**
	 * Replaces the static bar for every instance but does not place it in the centre panel.
	 */
	public void setInitialMenuBar(BradescoInitialMenuBar menu) {
		menuBar = menu;
	}

}
