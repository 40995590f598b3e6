/*
 * Builds the CPF or CNPJ text sent to the backend from the four data fields a person bean points
 * at. The bean is looked up by name; the number, filial and two check-digit values are then read
 * from the node under the ids the bean holds. Missing or short values are padded with zeros and
 * joined in one of two layouts chosen by the format string. The context-item overload unwraps the
 * node and delegates.
 */
package br.com.elnoza.branch.serviceImpl.functions;

import br.com.elnoza.branch.serviceImpl.ArquitecturalActions;
import br.com.elnoza.core.aq.context.items.IContextNodeItem;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.exceptions.BradescoBranchException;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.aq.service.functions.IBeansCpfCnpjFunctions;
import br.com.elnoza.core.contextImpl.items.ContextNodeItem;
import br.com.elnoza.core.ui.beans.bancarios.BradescoPerson;

import javax.swing.JComponent;

public class BeansCpfCnpjFunctions implements IBeansCpfCnpjFunctions {

	private static final String S_NUMBER_ZERO = "0";
	/**
	 * Used whole when the number is null or blank, giving 000.000.000.
	 */
	private static final String NUMBER_FORMAT = "000000000";
	private static final int NUMBER_ZERO = 0;
	private static final int NUMBER_TRES = 3;
	private static final int NUMBER_QUATRO = 4;
	private static final int NUMBER_SEIS = 6;
	private static final int NUMBER_NOVE = 9;


	private static IServiceProvider srvProvider;


	public BeansCpfCnpjFunctions(IServiceProvider srvProv) {
		srvProvider = srvProv;
	}


	public String getFormatToSendBackend(IDataServiceNode node, String beanName, String format)
			throws BradescoBranchException {
		JComponent comp = ArquitecturalActions.getBean(node, beanName);

		// Also taken when no bean is found, since instanceof is false for null.
		if (!(comp instanceof BradescoPerson)) {
			String msg = "O Bean não foi achado ou foi achado um que não é do tipo Pessoa";
			throw new BradescoBranchException(msg);
		}

		String numkey = ((BradescoPerson) comp).getDataIdCampo1();

		if (numkey == null) {
			String msg = "O Id do número do CPF não foi informado no bean. Favor informar no desenvolvimento";
			throw new BradescoBranchException(msg);
		}

		String numValue = null;

		try {
			numValue = node.getSimpleObject(numkey).getValue();
		} catch (Exception e) {
			String msg = "O Id especificado para o número não existe. Favor revisar o desenvolvimento";
			throw new BradescoBranchException(msg);
		}

		// Left-pads to nine digits, e.g. 12345 becomes 000012345 and then 000.012.345; a value
		// longer than nine keeps only its first nine characters.
		if (numValue == null || "".equals(numValue)) {
			numValue = NUMBER_FORMAT;
		} else {
			while (numValue.length() < NUMBER_NOVE) {
				numValue = S_NUMBER_ZERO + numValue;
			}
		}

		String format1 = numValue.substring(NUMBER_ZERO, NUMBER_TRES) + "." + numValue.substring(NUMBER_TRES, NUMBER_SEIS)
				+ "." + numValue.substring(NUMBER_SEIS, NUMBER_NOVE);

		String filialkey = ((BradescoPerson) comp).getDataIdCampo2();
		String filialValue = null;

		// Unlike the number id, the other three ids are not checked for null; any exception while
		// reading, such as an object that is not there, is reported as a BradescoBranchException.
		try {
			filialValue = node.getSimpleObject(filialkey).getValue();
		} catch (Exception e) {
			String msg = "O Id especificado para o filial não existe. Favor revisar o desenvolvimento";
			throw new BradescoBranchException(msg);
		}

		if (filialValue == null || "".equals(filialValue)) {
			filialValue = "0000";
		} else {
			while (filialValue.length() < NUMBER_QUATRO) {
				filialValue = S_NUMBER_ZERO + filialValue;
			}
		}

		String dcNumKey = ((BradescoPerson) comp).getDataIdControlCampo1();
		String dcNumValue = null;

		try {
			dcNumValue = node.getSimpleObject(dcNumKey).getValue();
		} catch (Exception e) {
			String msg = "O Id especificado para o dc do Número não existe. Favor revisar o desenvolvimento";
			throw new BradescoBranchException(msg);
		}

		// Check digits get a single 0 when empty but are not padded, so their combined length
		// follows the stored values.
		if (dcNumValue == null || "".equals(dcNumValue)) {
			dcNumValue = S_NUMBER_ZERO;
		}

		String dcFilialKey = ((BradescoPerson) comp).getDataIdControlCampo2();
		String dcFilialValue = null;

		try {
			dcFilialValue = node.getSimpleObject(dcFilialKey).getValue();
		} catch (Exception e) {
			String msg = "O Id especificado para o dc do Filial não existe. Favor revisar o desenvolvimento";
			throw new BradescoBranchException(msg);
		}

		if (dcFilialValue == null || "".equals(dcFilialValue)) {
			dcFilialValue = S_NUMBER_ZERO;
		}

		// With number 12345, filial 1 and check digits 6 and 7, the first layout gives
		// 000.012.345-67 and the second 000.012.345-0001-67; only the second uses the filial.
		if ("000.000.000-00".equals(format)) {
			final String traco = "-";

			return format1 + traco + dcNumValue + dcFilialValue;
		} else if ("000.000.000-0000-00".equals(format)) {
			return format1 + "-" + filialValue + "-" + dcNumValue + dcFilialValue;
		} else {
			String msg = "Formato desconhecido de CPF ou CNPJ";
			throw new BradescoBranchException(msg);
		}
	}

	public String getFormatToSendBackend(IContextNodeItem node, String beanName, String format)
			throws BradescoBranchException {
		// A null item reaches the data-service version as a null node.
		ContextNodeItem item = (ContextNodeItem) node;
		IDataServiceNode nodeItem = null;

		if (item != null) {
			nodeItem = item.getWrapperNode();
		}

		return getFormatToSendBackend(nodeItem, beanName, format);
	}


}
