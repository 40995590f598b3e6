package br.com.elnoza.stubs.drivers;

import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataHolder;
import br.com.elnoza.core.aq.dataservice.IDataObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.dataservice.IListObject;
import br.com.elnoza.core.aq.dataservice.ISimpleObject;
import br.com.elnoza.core.aq.driver.config.DriverConfig;
import br.com.elnoza.core.aq.exceptions.ActionIllegalStateNotResumableException;
import br.com.elnoza.core.aq.exceptions.ActionNotResumableException;
import br.com.elnoza.core.aq.service.Flow;
import br.com.elnoza.core.dataserviceImpl.SimpleDataObject;
import br.com.elnoza.core.drivers.FWResult;
import br.com.elnoza.core.drivers.IFWdriver;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * STAND-IN for the bank's host line (FW framework, PDC services, plexer and FWOP, none here). Its files are in
 * Settings/HostFolder (relative to the run folder):
 * <ul>
 * <li>linha.properties, read at each call: line=off takes the line down (FW, PDC and FWOP calls fail with ACTFTY_005,
 * plexer calls answer ResponseCode -2, NO_LINE);</li>
 * <li>fluxos/&lt;flow&gt;.txt, the host's records for a flow: a header line of field names and one line a record, fields
 * separated by ';'. They go to RESULT/OCORRENCIAS and the list RESULT/REGISTROS, Settings/PageSize at a time for a
 * paged call (return code 1 while records remain);</li>
 * <li>host.log, where each call is recorded.</li>
 * </ul>
 * The host echoes what it is given: a flow's input fields (the simple values of the node's container of the flow) are
 * copied to its RESULT (the call's output container when given) with a RESULT/MESSAGES[0]/TEXT naming them; a PDC
 * request's fields go to its response; plexer data sent comes back in RESULT/DATA; a FWOP flow's result is made from
 * its input.
 */
public class StandInFWDriver extends StandInDriver implements IFWdriver {

	/** Next record of each paged listing, by pagination id. */
	private final Map<String, Integer> pages = new HashMap<String, Integer>();

	public StandInFWDriver(DriverConfig driverConfig) {
		super(driverConfig);
	}

	public FWResult executeFWProcess(String[] flows, IDataServiceNode node, Map<String, Object> params, boolean flag) {
		if (!getIsReady()) {
			record("FW " + Arrays.toString(flows) + " sem sess\u00e3o");
			throw new ActionIllegalStateNotResumableException("NO_SESSION", "Sem sess\u00e3o com o host.");
		}
		checkLine("FW " + Arrays.toString(flows));
		int returnCode = 0;
		for (String flow : flows) {
			final IContainerObject result = result(node, flow, (IContainerObject) params.get("output"));
			final Map<String, String> input = echo(node.getContainerObject(flow), result);
			if (records(flow, params, result)) {
				returnCode = 1;
			}
			record("FW " + flow + " " + input + " moreInfo=" + params.get("moreInfo") + " paginationId="
					+ params.get("paginationId") + " parallel=" + params.get("parallel") + " -> " + returnCode);
		}
		return new FWResult(returnCode);
	}

	protected IDataServiceNode executeDriverAction(String action, IDataServiceNode node) {
		if ("executePDCProcess".equals(action)) {
			pdc(node);
		} else if ("executePlexerProcess".equals(action)) {
			plexer(node);
		} else if ("executeFwopProcess".equals(action)) {
			fwop(node);
		} else {
			throw notSupported(action);
		}
		return node;
	}

	private void pdc(IDataServiceNode node) {
		final String process = in(node, "pdcProcessName");
		checkLine("PDC " + process);
		final String name = process.substring(process.lastIndexOf('.') + 1);
		IContainerObject response = (IContainerObject) path(node, in(node, "responseName"));
		if (response == null) {
			response = node.addContainerObject(name).addContainerObject("RESULT");
		}
		final Map<String, String> request = echo((IContainerObject) path(node, in(node, "requestName")), response);
		response.addSimpleObject("ResponseCode", "0");
		record("PDC " + process + " v" + in(node, "pdcProcessVersion") + " " + request + " -> 0");
	}

	private void plexer(IDataServiceNode node) {
		final String flow = in(node, "flowId");
		final IContainerObject result = result(node, flow, null);
		String sent = null;
		int code = 0;
		if (isLineDown()) {
			code = -2;
		} else if ("true".equals(in(node, "sendRawString"))) {
			sent = in(node, "PLEXER_DATA_TO_SEND");
		} else {
			sent = String.join("", inputs(node.getContainerObject(flow)).values());
		}
		if (sent != null && !"true".equals(in(node, "execWithNoRecv"))) {
			result.addSimpleObject("DATA", sent);
		}
		result.addSimpleObject("ResponseCode", String.valueOf(code));
		record("PLEXER " + flow + " LU " + in(node, "nLU") + " " + in(node, "transactionType") + " parser "
				+ in(node, "binaryParser") + (code == -2 ? " linha fora" : " enviado [" + sent + "]") + " -> " + code);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void fwop(IDataServiceNode node) {
		final Flow flow = (Flow) ((SimpleDataObject) node.getSimpleObject("FWOP_FLOW")).getObject();
		checkLine("FWOP " + flow.getName());
		flow.setResult(answer(flow.getInput(), flow.getResultType()));
		record("FWOP " + flow.getName() + " " + flow.getInput() + " -> " + flow.getResult());
	}

	/** The result of a flow made from its input: the input itself, its text, or its properties of the same name. */
	private static Object answer(Object input, Class<?> type) {
		if (input == null || type.isInstance(input)) {
			return input;
		}
		if (type == String.class) {
			return input.toString();
		}
		try {
			final Object result = type.getConstructor().newInstance();
			for (PropertyDescriptor to : Introspector.getBeanInfo(type).getPropertyDescriptors()) {
				for (PropertyDescriptor from : Introspector.getBeanInfo(input.getClass()).getPropertyDescriptors()) {
					if (to.getWriteMethod() != null && from.getReadMethod() != null && to.getName().equals(from.getName())
							&& to.getPropertyType().isAssignableFrom(from.getPropertyType())) {
						to.getWriteMethod().invoke(result, from.getReadMethod().invoke(input));
					}
				}
			}
			return result;
		} catch (Exception e) {
			throw new ActionNotResumableException("STUB_003", "Resposta FWOP " + type.getName() + ": " + e, e);
		}
	}

	/** The output given, or the flow's RESULT emptied (the same container, as the flow's copy-out block stays). */
	private static IContainerObject result(IDataServiceNode node, String flow, IContainerObject output) {
		if (output != null) {
			return output;
		}
		final IContainerObject result = node.addContainerObject(flow).addContainerObject("RESULT");
		for (IDataObject o : result.getAllDataObjects()) {
			result.removeDataObject(o);
		}
		return result;
	}

	/** Copies the input's simple values to the result, with a message naming them; gives them back. */
	private static Map<String, String> echo(IContainerObject from, IContainerObject result) {
		final Map<String, String> input = inputs(from);
		for (Map.Entry<String, String> e : input.entrySet()) {
			result.addSimpleObject(e.getKey(), e.getValue());
		}
		result.removeDataObject("MESSAGES");
		result.addListObject("MESSAGES").addContainerObject().addSimpleObject("TEXT",
				"Processado: " + input.toString().replaceAll("[{}]", ""));
		return input;
	}

	private static Map<String, String> inputs(IContainerObject from) {
		final Map<String, String> input = new LinkedHashMap<String, String>();
		if (from != null) {
			for (IDataObject o : from.getAllDataObjects()) {
				if (o instanceof ISimpleObject) {
					input.put(o.getKey(), ((ISimpleObject) o).getValue());
				}
			}
		}
		return input;
	}

	/** The container at a dotted path of the node, or null. */
	private static IDataObject path(IDataServiceNode node, String path) {
		IDataHolder holder = node;
		IDataObject found = null;
		for (String key : path.split("\\.")) {
			found = holder == null ? null : holder.getContainerObject(key);
			holder = (IContainerObject) found;
		}
		return found;
	}

	/** Fills the flow's records (a page of them when paged); true when a paged listing has more. */
	private synchronized boolean records(String flow, Map<String, Object> params, IContainerObject result) {
		final File file = new File(folder(), "fluxos/" + flow + ".txt");
		if (!file.exists()) {
			return false;
		}
		final List<String> lines = read(file);
		final String[] fields = lines.remove(0).split(";");
		int from = 0;
		int to = lines.size();
		final String id = String.valueOf(params.get("paginationId"));
		if ("S".equals(params.get("flowWithPagination"))) {
			if ("S".equals(params.get("moreInfo")) && pages.containsKey(id)) {
				from = pages.get(id);
			}
			to = Math.min(lines.size(), from + Integer.parseInt(setting("PageSize", "5")));
			pages.put(id, to);
		}
		result.removeDataObject("REGISTROS");
		final IListObject list = result.addListObject("REGISTROS");
		for (String line : lines.subList(from, to)) {
			final String[] values = line.split(";", -1);
			final IContainerObject record = list.addContainerObject();
			for (int i = 0; i < fields.length; i++) {
				record.addSimpleObject(fields[i], i < values.length ? values[i] : "");
			}
		}
		result.addSimpleObject("OCORRENCIAS", String.valueOf(to - from));
		if (to >= lines.size()) {
			pages.remove(id);
			return false;
		}
		return true;
	}

	private void checkLine(String call) {
		if (isLineDown()) {
			record(call + " linha fora");
			throw new ActionNotResumableException("ACTFTY_005", "Linha com o host indispon\u00edvel.");
		}
	}

	private boolean isLineDown() {
		final File file = new File(folder(), "linha.properties");
		final Properties p = new Properties();
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				p.load(in);
			} catch (IOException e) {
				throw new ActionNotResumableException("STUB_001", "Erro lendo " + file + ": " + e.getMessage());
			}
		}
		return "off".equalsIgnoreCase(p.getProperty("line", "on").trim());
	}

	private synchronized void record(String text) {
		log(3, text);
		final String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + text + "\n";
		try {
			folder().mkdirs();
			Files.write(new File(folder(), "host.log").toPath(), line.getBytes(StandardCharsets.UTF_8),
					StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		} catch (IOException e) {
			log(1, "host.log: " + e.getMessage());
		}
	}

	private static List<String> read(File file) {
		try {
			return new ArrayList<String>(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new ActionNotResumableException("STUB_001", "Erro lendo " + file + ": " + e.getMessage());
		}
	}

	private File folder() {
		return new File(setting("HostFolder", "host"));
	}

	private String setting(String key, String otherwise) {
		final String value = getDriverConfigAttribute().getCfgProperty("Settings", key);
		return value == null ? otherwise : value;
	}
}
