package br.com.elnoza.branch.serviceImpl.fileAccess;

import br.com.elnoza.branch.serviceImpl.fileAccess.exception.FileAccessException;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.driver.IDriver;
import br.com.elnoza.core.aq.service.IFileAccessManager;
import br.com.elnoza.core.aq.service.IOperation;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.util.LogUtils;

import java.io.File;

/**
 * Implementação da interface IFileAccessManager para o produto branch. 
 *
 */
public class FileAccessManager implements IFileAccessManager {

	/**
	 * The driver name the driver manager uses to look up the file-access driver.
	 */
	private static final String DRIVER_NAME = "FileAccessDriver";
	/**
	 * Prefixed to the caller class name to build callerName, for example "TF-" plus the class
	 * name.
	 */
	private static final String TF_PREFIX = "TF-";
	private static final String ATRIBUTO_FILE_NAO_PODE_SER_NULO = "Atributo 'File' não pode ser nulo ou vazio.";
	private static final String ATRIBUTO_OBJ_CALLER_NAO_PODE_SER_NULO = "Atributo 'objCaller' não pode ser nulo.";
	private IDriver fileAccessDriver;
	private IServiceProvider serviceProvider;

	/**
	 * Construtor.
	 * 
	 * Carrega o driver para acesso a arquivo.
	 * 
	 * @param serviceProvider
	 */
	public FileAccessManager(IServiceProvider serviceProvider) {
		super();
		this.serviceProvider = serviceProvider;
		// The driver is looked up once at construction, and every action reuses it.
		this.fileAccessDriver = serviceProvider.getDriverManager().getDriver(DRIVER_NAME);
	}

	/* (non-Javadoc)
	 * @see br.com.elnoza.core.aq.service.IFileAccessManager#getAccessToReadOnly(br.com.elnoza.core.aq.service.IOperation, java.io.File)
	 */
	public int getAccessToReadOnly(IOperation objCaller, File file) throws FileAccessException {
		return executeDriverMethod(objCaller, file, FileAccessType.READ_ONLY.name());
	}

	/* (non-Javadoc)
	 * @see br.com.elnoza.core.aq.service.IFileAccessManager#getFullAccessToWrite(br.com.elnoza.core.aq.service.IOperation, java.io.File)
	 */
	public int getFullAccessToWrite(IOperation objCaller, File file) throws FileAccessException {
		return executeDriverMethod(objCaller, file, FileAccessType.WRITE.name());
	}

	/* (non-Javadoc)
	 * @see br.com.elnoza.core.aq.service.IFileAccessManager#releaseFileAccess(br.com.elnoza.core.aq.service.IOperation, java.io.File)
	 */
	public int releaseFileAccess(IOperation objCaller, File file) throws FileAccessException {
		return executeDriverMethod(objCaller, file, FileAccessType.RELEASE.name());
	}

	/**
	 * Executa o método do driver.
	 * 
	 * @param objCaller - Operação que está utilizando o serviço
	 * @param file - Arquivo com o caminho completo utilizado pela operação
	 * @param action - Açao a ser executada
	 * @return int - Retorno da ação.
	 * 
	 */
	private int executeDriverMethod(IOperation objCaller, File file, String action) {

		// File is formatted with toString before validation, so a null is logged as "null" and
		// only rejected later.
		LogUtils.info(this, String.format("Acao do fileAccess: %s | arquivo: %s", action, file));
		IDataServiceNode node = populateNode(objCaller, file);
		IDataServiceNode ret = fileAccessDriver.executeActionWithData(action, node);
		// The driver's reply must contain a "result" value. Without it this line throws a
		// NullPointerException.
		int result = ret.getSimpleObject("result").getIntValue();
		LogUtils.info(this, String.format("Acao do fileAccess - retorno: %d", result));

		return result;
	}

	/**
	 * Popular o node do dataservice.
	 *  
	 * @param objCaller 
	 * @param file
	 * @return IDataServiceNode
	 */
	private IDataServiceNode populateNode(IOperation objCaller, File file) {

		// Validation happens before anything is written to the node. A null caller or file throws
		// here.
		int idCaller = getIdCaller(objCaller);
		String fullFileName = getFullFileName(file);
		// This runs after getIdCaller, which has already rejected a null caller.
		String callerName = TF_PREFIX.concat(objCaller.getClass().getName());

		LogUtils.debug(this, "idCaller: " + idCaller);
		LogUtils.debug(this, "callerName: " + callerName);

		// The three values are added to the default parent node supplied by the data service.
		IDataServiceNode node = serviceProvider.getDataService().getDefaultParentDataServiceNode();
		node.addSimpleObject("callerName").setValue(callerName);
		// The id is the caller's hashCode. Two operations can share an id, and the same object
		// keeps its id across calls.
		node.addSimpleObject("idCaller").setIntValue(idCaller);
		node.addSimpleObject("file").setValue(fullFileName);

		return node;
	}

	/**
	 * Verifica se o objeto é null.
	 * 
	 * @param object
	 * @return boolean
	 */
	private boolean isNull(Object object) {
		return object == null ? Boolean.TRUE : Boolean.FALSE;
	}

	/**
	 * Retorna o hashCode do objeto caller.
	 * 
	 * @param objCaller
	 * @return int 
	 */
	private int getIdCaller(Object objCaller) {
		if (isNull(objCaller)) {
			throw new FileAccessException(ATRIBUTO_OBJ_CALLER_NAO_PODE_SER_NULO);
		}
		return objCaller.hashCode();
	}

	/**
	 * Retorna o caminho completo do arquivo passado no parametro.
	 * 
	 * @param file
	 * @return String
	 */
	private String getFullFileName(File file) {
		// An absolute path is normally non-empty, so in practice only a null file fails here.
		if (isNull(file) || file.getAbsolutePath().length() == 0) {
			throw new FileAccessException(ATRIBUTO_FILE_NAO_PODE_SER_NULO);
		}
		return file.getAbsolutePath();
	}

}
