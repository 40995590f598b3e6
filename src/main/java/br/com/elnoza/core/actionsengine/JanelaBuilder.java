/*
 * Turns a desktop alias into a ready desktop: findDesktop picks the first desktop element of the
 * channel settings file with that alias, and loadDesktop instantiates its class by reflection and
 * copies the element's ids onto it. restoreBounds then applies the saved size and position. Each
 * failure along the way is logged and yields null rather than an exception.
 */
package br.com.elnoza.core.actionsengine;

import br.com.elnoza.core.aq.initialdialog.IArquitecturalDesktop;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.aq.service.ISettingsManager;

import java.awt.Component;

import org.jdom.Element;

/**
 * Builds the desktop that the window settings name for an alias (BradescoChannel.xml: &lt;desktop alias="..."
 * class="..." menuId="..." toolBarId="..." titleId="..." icon="..." onLoginFinished="..."/&gt;).
 */
public class JanelaBuilder {

	private final IServiceProvider srvProvider;

	public JanelaBuilder(IServiceProvider srvProvider) {
		this.srvProvider = srvProvider;
	}

	public IArquitecturalDesktop loadDesktop(String alias) {
		srvProvider.getLogManager().write(this, 3, "Criando o desktop " + alias);
		final Element entry = findDesktop(alias);
		if (entry == null) {
			srvProvider.getLogManager().write(this, 1, "Desktop " + alias + " n\u00e3o configurado.");
			return null;
		}
		final String className = entry.getAttributeValue("class");
		final IArquitecturalDesktop desktop;
		try {
			// The class needs a public constructor taking (String, IServiceProvider). A missing
			// constructor, a constructor that throws, or a class that is not an
			// IArquitecturalDesktop all land in the generic catch below.
			desktop = (IArquitecturalDesktop) Class.forName(className)
					.getConstructor(String.class, IServiceProvider.class).newInstance(alias, srvProvider);
		} catch (ClassNotFoundException e) {
			srvProvider.getLogManager().write(this, 1, "Classe do desktop " + className + " n\u00e3o encontrada.");
			return null;
		} catch (Exception e) {
			srvProvider.getLogManager().write(this, 1, "Erro ao criar o desktop " + className, e);
			return null;
		}
		desktop.setMenuId(entry.getAttributeValue("menuId"));
		desktop.setToolBarId(entry.getAttributeValue("toolBarId"));
		// Unlike the menu and toolbar ids, these three are only set when the attribute exists, so
		// a missing one leaves the desktop's own value untouched.
		if (entry.getAttributeValue("titleId") != null) {
			desktop.setTitleId(entry.getAttributeValue("titleId"));
		}
		if (entry.getAttributeValue("icon") != null) {
			desktop.setDesktopIcon(entry.getAttributeValue("icon"));
		}
		if (entry.getAttributeValue("onLoginFinished") != null) {
			desktop.setOnLoginFinishedId(entry.getAttributeValue("onLoginFinished"));
		}
		restoreBounds(desktop);
		return desktop;
	}

	/** The bounds the desktop had when last resized (settings Wi, He, X, Y), when there are some. */
	private void restoreBounds(IArquitecturalDesktop desktop) {
		final ISettingsManager settings = srvProvider.getSettingsManager();
		if (settings != null && desktop instanceof Component) {
			try {
				// Any of the four keys being missing or not an integer throws
				// NumberFormatException, so the bounds are applied all or nothing. For example,
				// Wi=800, He=600, X=10, Y=20 gives setBounds(10, 20, 800, 600).
				final int width = Integer.parseInt(settings.getValue("Wi"));
				final int height = Integer.parseInt(settings.getValue("He"));
				final int x = Integer.parseInt(settings.getValue("X"));
				final int y = Integer.parseInt(settings.getValue("Y"));
				((Component) desktop).setBounds(x, y, width, height);
			} catch (NumberFormatException e) {
				srvProvider.getLogManager().write(this, 4, "Sem tamanho guardado do desktop.");
			}
		}
	}

	private Element findDesktop(String alias) {
		final Element root = srvProvider.getConfigurationManager().loadDOMFile(
				srvProvider.getConfigurationManager().getChannelConfigurationFileName());
		if (root != null) {
			for (Object obj : root.getChildren("desktop")) {
				if (alias.equals(((Element) obj).getAttributeValue("alias"))) {
					return (Element) obj;
				}
			}
		}
		return null;
	}
}
