/*
 * Swing window that lists registered services as a tree and shows the details of the selected node
 * in a two-column table below it. The root is a fixed label, each child is one service in
 * ascending name order, and each grandchild is one of that service's actions. Every node except
 * the root carries an Info holding the strings the table shows. Selecting a node refills the table
 * through setTable. The Refresh button rebuilds the services map from ServiceManager and replaces
 * the tree's root, and the constructor builds and shows the window at once.
 */
package br.com.elnoza.branch.servicemanager.viewer;

import br.com.elnoza.branch.servicemanager.ServiceManager;
import br.com.elnoza.branch.servicemanager.facade.ServiceFacade;
import br.com.elnoza.core.aq.service.IServiceManager;
import br.com.elnoza.core.servicemanager.IServiceFacade;
import br.com.elnoza.core.util.StringUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.WindowConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;

public class ServiceViewer extends JFrame implements TreeSelectionListener, ActionListener {

  private static final long serialVersionUID = 54705184780386904L;
  private JScrollPane scrollPane;
  private JTree tree;
  private JTable table = new JTable();
  private JButton btRefresh = new JButton("Refresh");
  /**
   * Name-to-facade map the tree is built from; a refresh replaces it with a new map rather than
   * changing it, so the caller's map is only used until the first refresh.
   */
  private Map<String, IServiceFacade> services;

  /**
   * 
   * @param services
   */
  public ServiceViewer(Map<String, IServiceFacade> services) {
    super("Visualizador de Serviços Registrados");

    this.services = services;

    JPanel mainPanel = new JPanel();
    mainPanel.setLayout(new BorderLayout());

    setSize(600, 500);

    tree = new JTree();
    tree.addTreeSelectionListener(this);
    tree.setCellRenderer(new ViewerCellRenderer());
    scrollPane = new JScrollPane(tree);

    // Starts with empty value rows; setTable reads only indices 0 to 6 of the array, so it needs
    // at least seven entries.
    setTable(new String[] {"", "", "", "", "", "", ""}, null);

    JToolBar toolBar = new JToolBar();
    toolBar.setFloatable(false);

    btRefresh.addActionListener(this);
    btRefresh.setPreferredSize(new Dimension(21, 21));
    btRefresh.setToolTipText("refresh");
    toolBar.add(btRefresh);

    mainPanel.add(toolBar, BorderLayout.NORTH);

    mainPanel.add(scrollPane, BorderLayout.CENTER);
    mainPanel.add(table, BorderLayout.SOUTH);

    setContentPane(mainPanel);
    // Clicking the window's close button has no effect.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

    // my location
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    // Centres the 600 by 500 window, e.g. a 1920 by 1080 screen gives (1920 - 600) / 2 = 660 and
    // (1080 - 500) / 2 = 290.
    setLocation((d.width - 600) / 2, (int) (d.getHeight() - 500) / 2);

    redrawTree();

    setVisible(true);
  }

  /**
   * Swaps in a freshly built root on the existing model, so all previous nodes are discarded on
   * each redraw.
   */
  private void redrawTree() {
    tree.removeAll();

    ((DefaultTreeModel) tree.getModel()).setRoot(addServices());

  }

  /**
   * 
   * @return
   */
  private DefaultMutableTreeNode addServices() {
    DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode("Serviços");

    // Copying the keys into a TreeSet orders the services by key whatever the map's own iteration
    // order is.
    Set<String> keySet = new TreeSet<String>(services.keySet());

    for (String name : keySet) {
      IServiceFacade service = services.get(name);

      // Service nodes leave action, actionStatus, actionDesc and returnType null; the renderer
      // relies on the null action to show the service name.
      Info info = new Info();
      info.service = service.getName();
      info.serviceDesc = service.getDescription();
      info.status = StringUtils.capitalize(service.getStatus().toString().toLowerCase());

      DefaultMutableTreeNode node = new DefaultMutableTreeNode(info);

      addActions(node, service);

      treeNode.add(node);
    }

    return treeNode;
  }

  /**
   * 
   * @param node
   * @param service
   */
  private void addActions(DefaultMutableTreeNode node, IServiceFacade service) {

    // Each action node repeats the service fields, so selecting it fills the service rows of the
    // table as well as the action rows.
    for (String name : service.getActions()) {

      Info info = new Info();
      info.service = service.getName();
      info.serviceDesc = service.getDescription();
      info.status = StringUtils.capitalize(service.getStatus().toString().toLowerCase());
      info.action = name;
      info.actionStatus = StringUtils.capitalize(service.getActionStatus(name).toString().toLowerCase());
      info.actionDesc = service.getActionDescription(name);

      // The cast requires each facade in the map to be a ServiceFacade; any other IServiceFacade
      // throws ClassCastException here and aborts the whole tree build.
      Method method = ((ServiceFacade) service).getActionMethod(name);
      info.returnType = method.getReturnType().getSimpleName();

      // Parameter types are kept as simple names in declaration order, e.g. a method taking
      // (String, int) gives [String, int].
      for (Class<?> cl : method.getParameterTypes()) {
        info.params.add(cl.getSimpleName());
      }

      DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(info);

      node.add(treeNode);
    }
  }

  @Override
  public void valueChanged(TreeSelectionEvent e) {
    // Only the last selected node is read; it is null when the selection is empty, and then the
    // table is left as it was.
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();

    if (node == null) {
      return;
    }

    Object userObj = node.getUserObject();

    // Only the root carries a String, so selecting it blanks the table.
    if (userObj instanceof String) {
      setTable(new String[] {"", "", "", "", "", "", "", ""}, null);
    } else if (userObj instanceof Info) {
      Info td = (Info) userObj;
      setTable(new String[] {td.service, td.serviceDesc, td.status, td.action, td.actionStatus,
          td.actionDesc, td.returnType}, td.params);
    }

  }

  /**
   * Labels each node by its user object: the root by its string, an action node by its action
   * name, a service node by its service name; icons and selection colours come from the superclass
   * call.
   */
  private static class ViewerCellRenderer extends DefaultTreeCellRenderer {

    private static final long serialVersionUID = 1L;

    public ViewerCellRenderer() {

    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
        boolean expanded, boolean leaf, int row, boolean hasFocus) {
      super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

      if (value != null) {
        Object userObj = ((DefaultMutableTreeNode) value).getUserObject();

        if (userObj != null) {
          if (userObj instanceof String) {
            setText(userObj.toString());
          } else if (userObj instanceof Info) {
            Info td = (Info) userObj;
            if (td.action != null) {
              setText(td.action);
            } else {
              setText(td.service);
            }
          }
        }
      }
      return this;
    }

  }

  /**
   * seta a tabela
   * 
   * @param dados
   * @param params
   */
  private void setTable(String[] dados, List<String> params) {
    // Row labels are fixed; the value column takes dados in the order service, description,
    // status, action, action status, action description and return type, and the last row comes
    // from params.
    String[][] data = new String[8][2];

    data[0][0] = "Serviço:";
    data[0][1] = dados[0];

    data[1][0] = "Descrição:";
    data[1][1] = dados[1];

    data[2][0] = "Estado:";
    data[2][1] = dados[2];

    data[3][0] = "Ação:";
    data[3][1] = dados[3];

    data[4][0] = "Estado Ação:";
    data[4][1] = dados[4];

    data[5][0] = "Descrição:";
    data[5][1] = dados[5];

    data[6][0] = "Retorno:";
    data[6][1] = dados[6];

    data[7][0] = "Parametros:";
    data[7][1] = StringUtils.listToString(params);

    DefaultTableModel model = new DefaultTableModel(data, new String[] {"", ""});

    table.setModel(model);

    TableColumn col = table.getColumnModel().getColumn(0);

    // Caps the label column at 76 pixels so the rest of the width goes to the values.
    col.setMaxWidth(76);
    col.setWidth(76);

  }

  @Override
  public void actionPerformed(ActionEvent e) {
    if (e.getSource().equals(btRefresh)) {
      this.updateServices();
    }
  }

  /**
   * atualiza os servicos *
   */
  private void updateServices() {
    // A new map is built instead of clearing the old one; its insertion order follows
    // ServiceManager, but addServices re-sorts the keys anyway.
    services = new LinkedHashMap<String, IServiceFacade>();

    IServiceManager serviceManager = ServiceManager.getInstance();

    for (String name : serviceManager.getServices()) {
      services.put(name, serviceManager.getServiceFacade(name));
    }

    redrawTree();
  }

  /**
   * Holds the display strings for one tree node; params starts as an empty list, so service nodes
   * add no parameters.
   */
  private static class Info {
    /** The service. */
    public String service;

    /** The service desc. */
    public String serviceDesc;
    /** The status. */
    public String status;
    /** The action. */
    public String action;
    /** The action desc. */
    public String actionDesc;
    /** The action status. */
    public String actionStatus;
    /** The return type. */
    public String returnType;
    public List<String> params = new ArrayList<String>();

  }
}
