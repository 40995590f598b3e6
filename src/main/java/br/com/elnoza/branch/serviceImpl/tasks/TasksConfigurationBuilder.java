/*
 * Loads the task configuration XML file named by the configuration manager. Each child of its root
 * becomes a three-string list: the name attribute, the Repeat text and the Class text, in that
 * order. The lists are returned in document order.
 */
package br.com.elnoza.branch.serviceImpl.tasks;

import br.com.elnoza.core.aq.service.IServiceProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.jdom.Element;

public class TasksConfigurationBuilder {

    private IServiceProvider srvProvider = null;

    public TasksConfigurationBuilder(IServiceProvider argSrvProvider) {
        srvProvider = argSrvProvider;
    }// end of constructor

    public Vector<ArrayList<String>> loadTasks() {

        String tasksFileName = srvProvider.getConfigurationManager().getTasksFileName();
        Element root = srvProvider.getConfigurationManager().loadDOMFile(tasksFileName);
        List<Element> tasks = root.getChildren();

        Vector<ArrayList<String>> tasksVector = new Vector<ArrayList<String>>();
        for (Element task : tasks) {

            ArrayList<String> taskList = new ArrayList<String>();

            String name = task.getAttributeValue("name");
            taskList.add(name);

            // Repeat and Class children are required: getChild returns null when they are absent,
            // and getText on null would throw. A missing name attribute is simply stored as null.
            Element frequency = task.getChild("Repeat");
            taskList.add(frequency.getText());

            Element className = task.getChild("Class");
            taskList.add(className.getText());

            tasksVector.add(taskList);

        }

        return tasksVector;
    }

}// end of class
