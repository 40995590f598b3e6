/*
 * Applies a named configuration property to a Swing component through whichever public bean
 * interfaces the component implements. executeAllActions walks every constant and uses is() to
 * test the component's runtime class against that constant's interface. It calls executeActions
 * only on the matching constants. The result is true when at least one handler accepted the
 * property, so a component implementing several interfaces may be updated by more than one
 * handler.
 */
package br.com.elnoza.branch.serviceImpl;

import br.com.elnoza.core.aq.exceptions.BradescoBranchException;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.ui.beans.basic.BradescoTable;
import br.com.elnoza.core.ui.beans.interfaces.IBeanEventValueStateModify;
import br.com.elnoza.core.ui.beans.interfaces.IBeanIconValue;
import br.com.elnoza.core.ui.beans.interfaces.IBeanLabelValue;
import br.com.elnoza.core.ui.beans.interfaces.IBeanTable;

import javax.swing.JComponent;

import org.jfree.util.Log;

/**
 * Associa cada interface de bean publico as acoes que aplicam uma propriedade
 * configurada ao componente que implementa essa interface.
 */
public enum PublicBeanEventInterfaces {

	/**
	 * Accepts only "Label", passing the value as a text id; any other property name is left to the
	 * other handlers.
	 */
	beanLabelValue(IBeanLabelValue.class) {
		@Override
		public boolean executeActions(String propertyName,
				                           String propertyValue, JComponent cont) {

			if ("Label".equals(propertyName)) { //$NON-NLS-1$
				IBeanLabelValue bean = (IBeanLabelValue) cont;
				bean.setTextId(propertyValue);
				return true;
			}

			return false;
		}
	},

	beanEventValueStateModify(IBeanEventValueStateModify.class) {
		@Override
		public boolean executeActions(String propertyName,
				                           String propertyValue, JComponent cont) {

			IBeanEventValueStateModify bean = (IBeanEventValueStateModify) cont;

			if ("InitialValue".equals(propertyName)) { //$NON-NLS-1$
				bean.setInitialValue(propertyValue);
				return true;
			} else {
				// Any property name other than "InitialValue" is treated as a setter-like method
				// name with one String argument. It is invoked through the architecture's action
				// invoker, and a BradescoBranchException is logged and reported as not applied.
				if (cont != null) {
					try {
						ServiceProvider sp = ServiceProvider.getInstance();
						ArquitecturalActions invoker = (ArquitecturalActions) sp
								.getArquitecturalActions();

						invoker.invokeMethod(cont, propertyName, String.class,
								propertyValue);

						return true;
					} catch (BradescoBranchException e) {
						Log.error(e);
					}
				}

				return false;
			}
		}
	},

	beanTable(IBeanTable.class) {
		@Override
		public boolean executeActions(String propertyName,
				                           String propertyValue, JComponent cont) {

			IBeanTable bean = (IBeanTable) cont;

			// Only a BradescoTable can take the header text; other IBeanTable implementations
			// return false.
			if ("TableHeaderText".equals(propertyName)  //$NON-NLS-1$
					&& bean instanceof BradescoTable) { 
				((BradescoTable) bean).setTextReportId(propertyValue);
				return true;
			}

			return false;
		}
	},

	beanIconValue(IBeanIconValue.class) {
		@Override
		public boolean executeActions(String propertyName,
				                           String propertyValue, JComponent cont) {

			IBeanIconValue bean = (IBeanIconValue) cont;

			// Each icon property maps to its own setter, and the first matching name returns.
			if ("IconId".equals(propertyName)) { //$NON-NLS-1$
				bean.setIconId(propertyValue);
				return true;
			}

			if ("DisabledIconId".equals(propertyName)) { //$NON-NLS-1$
				bean.setDisabledIconId(propertyValue);
				return true;
			}

			if ("PressedIconId".equals(propertyName)) { //$NON-NLS-1$
				bean.setPressedIconId(propertyValue);
				return true;
			}

			return false;
		}
	};
	;
	/**
	 * Interface that a component must implement for this constant's handler to run.
	 */
	private final Class<?> itf;

	public static boolean executeAllActions(String propertyName,
			                                    String propertyValue, JComponent cont) {

		boolean found = false;
		for (PublicBeanEventInterfaces pei : PublicBeanEventInterfaces
				.values()) {
			if (pei.is(cont)) {
				// Compound OR evaluates the call every time, so later matching handlers still run
				// after an earlier one succeeded.
				found |= pei.executeActions(propertyName, propertyValue, cont);
			}
		}

		return found;
	}

	private PublicBeanEventInterfaces(Class<?> itf) {
		this.itf = itf;
	}

	public boolean is(Object o) {
		if (o == null) {
			return false;
		} else {
			// True when the runtime class is the interface itself or implements it, directly or
			// through a superclass.
			return itf.isAssignableFrom(o.getClass());
		}
	}

	public abstract boolean executeActions(String propertyName,
			                                    String propertyValue, JComponent cont);
}
