package br.com.elnoza.branch.serviceImpl.contingencia;

import br.com.elnoza.branch.serviceImpl.contingencia.exceptions.BradescoExportException;
import br.com.elnoza.branch.serviceImpl.contingencia.mechanism.MechanismManager;
import br.com.elnoza.branch.serviceImpl.contingencia.utils.ExporterUtils;
import br.com.elnoza.core.aq.service.ILogManager;
import br.com.elnoza.core.security.CryptographyManager;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.util.ErrorUtils;
import br.com.elnoza.core.util.MD5;
import br.com.elnoza.wscore.Container;
import br.com.elnoza.wscore.ContingencyExporterWS;
import br.com.elnoza.wscore.ContingencyExporterWSService;
import br.com.elnoza.wscore.WSDLLocationWrapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * The Class Exporter.
 */
public abstract class Exporter {

	/** The folder xml. */
	private static String FOLDER_XML;

	/** The log. */
	private ILogManager log;

	/**
	 * Instantiates a new exporter.
	 */
	public Exporter() {
		log = ServiceProvider.getInstance().getLogManager();
		loadPathFileXml();
	}

	/**
	 * Gets the path file xml.
	 */
	private void loadPathFileXml() {
		// FOLDER_XML is static, so each new Exporter re-reads the configured folder and overwrites
		// the value that every instance shares. The trailing separator is added once here.
		FOLDER_XML = ServiceProvider.getInstance().getConfigurationManager().getXmlCopysFolder()
				+ File.separator;
	}

	/**
	 * Export xml.
	 * 
	 * @param xmlChilds the xml childs
	 * @return the list< contingency xml>
	 */
	public List<ContingencyXml> getFilesXML(final LinkedHashSet<String> xmlChilds) {

		// Lista de XMLs que serao criptografados para que possam ser exportados
		List<ContingencyXml> listContingencyXML = new ArrayList<ContingencyXml>();

		// Necessito deste vetor para realizar a transformacao de arquivo XMLs em
		// array de bytes
		byte[] sendXML = null;

		// Criado FOLDER_XML como File para poder usar o método 'isDirectory' porque
		// ele ira tratar os arquivos no local especificado
		File fileTemp = new File(FOLDER_XML);

		// Declarando 'FileInputStream' para poder ler os XMLs
		FileInputStream xmlDependency = null;

		// Verificando os XMLs que sao dependências para realizar tdo o tratamento
		for (String s : xmlChilds) {

			// Verifica se eh um diretorio
			if (fileTemp.isDirectory()) {
				// One ContingencyXml per requested name. It is added to the result only when a
				// file named exactly name + ".xml" is found and read. Names with no matching file
				// add nothing, and the result follows the insertion order of xmlChilds.
				ContingencyXml objXML = new ContingencyXml();

				// Objetos 'File' que obtenho todos os arquivos XMLs
				File objectsFilesXML[] = fileTemp.listFiles();

				// Varre todos os arquivos XML
				for (File file : objectsFilesXML) {

					// Se encontrar o XML que contenha o mesmo nome que se encontra na lista, entrar
					// neste bloco
					if (file.getName().equals(s + ".xml")) {

						// Leio o XML que eh dependencia
						try {
							// The name is recorded on the object only after the file has been
							// opened.
							xmlDependency = new FileInputStream(file);
							objXML.setNameFile(file.getName());

						} catch (FileNotFoundException e) {
							log.write(this, 1, "O XML " + file.getName() + " não foi encontrado.");
						}

						// Instanciando vetor que ira receber os bytes do XML lido
						sendXML = new byte[(int) file.length()];
						// The buffer is sized to the file length, so one read is expected to fill
						// it with the whole file.
						try {

							// Leio o XML
							xmlDependency.read(sendXML);

							// Seto o XML no objeto 'ContingencyXml'
							objXML.setFileXML(sendXML);

							// Adiciona o objeto 'ContingencyXml' com o Array de bytes a lista de Contingency
							// Depende desta lista ser trabalhada para o XML Criptografado
							listContingencyXML.add(objXML);

							// Para resetar o array e recomecar a atribuir os bytes
							sendXML = null;
							// Stop scanning the folder once the match has been read, because a
							// directory holds at most one file with that name.
							break;

						} catch (IOException e) {
							log.write(this, 1, e);
							// On a read error the entry is not added, and the loop moves on to the
							// next requested name.
							break;
						} finally {
							// Libera o arquivo lido
							if (xmlDependency != null) {
								try {
									// Closed in finally so the file handle is released whether the
									// read succeeded or failed.
									xmlDependency.close();
								} catch (IOException e) {
									log.write(this, 1, e);
								}
							}
						}
					}
				}
			}
		}

		// Empty when xmlChilds is empty, when FOLDER_XML is not a directory, or when no file
		// matches.
		return listContingencyXML;
	}

	/**
	 * Verify xml.
	 * 
	 * @param xmlFile the xml file
	 * @return true, if successful
	 */
	public boolean verifyXML(final String xmlFile) {
		// Criado FOLDER_XML como File para poder usar o método 'isDirectory' porque
		// ele ira tratar os arquivos no local especificado
		File fileTemp = new File(FOLDER_XML);

		// Verifica se eh um diretorio
		if (fileTemp.isDirectory()) {

			// Objetos 'File' que obtenho todos os arquivos XMLs
			File objectsFilesXML[] = fileTemp.listFiles();

			// Varre todos os arquivos XML
			for (File file : objectsFilesXML) {

				// Se encontrar o XML que contenha o mesmo nome que se encontra na lista, entrar
				// neste bloco
				if (file.getName().equals(xmlFile + ".xml")) {
					// Exact, case-sensitive comparison against the name plus ".xml".
					return true; // XML foi encontrado
				}
			}

			// Retorna falso pois o XML nao foi encontrado
			return false;
		}

		// A missing folder, or a path that is not a directory, counts as not found.
		return false;
	}

	/**
	 * Gets the cryptography key.
	 * 
	 * @return the cryptography key
	 */
	public SecretKey getCryptographyKey() {

		// chamada pelo MechanismManager
		String chave = new String(MechanismManager.ContingencyKeyBridge.getMessageKey());
		// The key is rebuilt on every call rather than cached.
		SecretKey key = null;

		try {
			// The key text is turned into bytes with the platform default charset. DESKeySpec uses
			// the first 8 bytes and throws InvalidKeyException if there are fewer.
			DESKeySpec spec = new DESKeySpec(chave.getBytes());
			key = SecretKeyFactory.getInstance(CryptographyManager.getKeyGen()).generateSecret(spec);
		} catch (Exception e) {
			log.write(this, 3, ErrorUtils.getStackTraceAsString(e));
		}

		// Null when the key could not be built, because the failure is only logged.
		return key;
	}

	/**
	 * Creates the message byte array.
	 * 
	 * @param messageTemp the message temp
	 * @return the byte [ ]
	 */
	public byte[] createMessageByteArray(final ContingencyMessageTO messageTemp) throws BradescoExportException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			// Serialization goes through the encrypting stream, so bos only ever receives
			// ciphertext.
			OutputStream outputStream = CryptographyManager.getInstance().out(bos, getCryptographyKey());
			ObjectOutputStream oos = new ObjectOutputStream(outputStream);
			oos.writeObject(messageTemp);
			oos.flush();
			// Closing the object stream also closes the wrapped stream. bos is read only after
			// this, so its bytes are complete.
			oos.close();
			bos.close();

		} catch (GeneralSecurityException e) {
			log.write(this, 1, "Erro ao criptografar o bytes da mensagem de contingencia");
			log.write(this, 1, ErrorUtils.getStackTraceAsString(e));
			// Both failure kinds are logged and then rethrown as BradescoExportException, so
			// callers see a single exception type.
			throw new BradescoExportException(e);

		} catch (IOException e) {
			log.write(this, 1, "Erro ao ler/escrever os bytes da mensagem de contingencia");
			log.write(this, 1, ErrorUtils.getStackTraceAsString(e));
			throw new BradescoExportException(e);
		}

		return bos.toByteArray();
	}

	/**
	 * Gets the copy book files.
	 * 
	 * @param key                 the key
	 * @param listContingencyXML  the list contingency xml
	 * @return the copy book files
	 */
	public List<byte[]> getCopyBookFiles(SecretKey key, List<ContingencyXml> listContingencyXML) throws BradescoExportException {
		
		// Holds one encrypted array per ContingencyXml, in the same order as the input. The first
		// failure aborts the whole call.
		List<byte[]> list = new LinkedList<byte[]>();

		// Loop para ler cada objeto 'ContingencyXml' que contem o XML que eh dependencia
		for (ContingencyXml xml : listContingencyXML) {

			// Obtendo os bytes do XML
			list.add(getBytesXml(key, xml));
		}
		return list;
	}

	/**
	 * Gets the bytes xml.
	 * 
	 * @param key the key
	 * @param xml the xml
	 * @return the bytes xml
	 */
	private byte[] getBytesXml(SecretKey key, ContingencyXml xml) throws BradescoExportException {
		CryptographyManager crypto = CryptographyManager.getInstance();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		try {

			// The whole ContingencyXml object is serialized and encrypted, which means the file
			// name travels with the content.
			OutputStream outputStream = crypto.out(bos, key);
			ObjectOutputStream oos = new ObjectOutputStream(outputStream);
			oos.writeObject(xml);
			oos.close();

		} catch (Exception e) {
			log.write(this, 1, "Erro ao ler e criptografar os bytes da copybook");
			log.write(this, 1, ErrorUtils.getStackTraceAsString(e));
			// Any exception is wrapped, including a failure caused by a null key.
			throw new BradescoExportException(e);
		}
		return bos.toByteArray();
	}

	/**
	 * Send xml ws.
	 * 
	 * @param xml the xml
	 * @throws BradescoExportException the bradesco export exception
	 */
	public void sendXmlWS(ContingencyXml xml) throws BradescoExportException {

		// Instanciando Objeto para fazer MD5Child
		MD5 md5Child = new MD5();

		// Obtendo a chave de criptografia
		SecretKey keyChildXml = getCryptographyKey();

		// Criptografando o XML
		byte[] bytesXml = getBytesXml(keyChildXml, xml);

		// MD5Child do XML criptografado
		md5Child.Init();
		// The hash covers the encrypted bytes, the same array placed in the container, not the
		// plain XML.
		md5Child.Update(bytesXml);

		// Transforma os dados em String
		String md5TempChild = md5Child.asHex();

		// Instanciando o Container
		Container containerChild = new Container();
		containerChild.setByteArray(bytesXml);

		// The service endpoint is built on every call from the host and port supplied by
		// ExporterUtils.
		WSDLLocationWrapper wsdlLocation = new WSDLLocationWrapper(ExporterUtils.getHostWsdlLocation(),
				ExporterUtils.getPortWsdlLocation());

		ContingencyExporterWSService service = new ContingencyExporterWSService(wsdlLocation);

		// Chama a porta de servico para utilizacao
		ContingencyExporterWS portChild = service.getContingencyExporterWSPort();

		// Chamando o servico para consumir o Web Service
		portChild.contingencyExporter(containerChild, md5TempChild);

	}
}
