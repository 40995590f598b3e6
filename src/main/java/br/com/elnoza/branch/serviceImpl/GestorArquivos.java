/*
 * Exposes file operations (open, read, search, save, readiness checks and per-operation lists of
 * file beans) through one shared instance. Each call is forwarded unchanged to the file manager
 * held by the ServiceProvider singleton, and the result comes back as is. That manager is looked
 * up again on every call rather than cached, so whichever manager the provider returns at that
 * moment serves the request. The list methods pass the operation and list id through exactly as
 * given, with no checks or translation here.
 */
package br.com.elnoza.branch.serviceImpl;

import br.com.elnoza.core.aq.service.IBasicFileBean;
import br.com.elnoza.core.aq.service.IFileManager;
import br.com.elnoza.core.aq.service.IGestorArquivos;
import br.com.elnoza.core.aq.service.IOperation;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.serviceImpl.filemanager.AvailablePath;
import br.com.elnoza.core.serviceImpl.filemanager.BasicFileBean;
import br.com.elnoza.core.serviceImpl.filemanager.DriverBean;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GestorArquivos implements IGestorArquivos {

	/**
	 * Created eagerly when the class loads; together with the private constructor this is the only
	 * instance, and getInstance hands it out.
	 */
	private static GestorArquivos gestorArquivos = new GestorArquivos();

	private GestorArquivos() {
		super();
	}

	public static GestorArquivos getInstance() {
		return gestorArquivos;
	}

	/**
	 * Fetched on every call instead of being stored in a field, so no stale reference survives if
	 * the provider starts returning a different manager.
	 */
	private IFileManager getFileManager() {
		return ServiceProvider.getInstance().getFileManager();
	}

	public int abrirArquivo(IBasicFileBean bfb) {
		return this.getFileManager().open(bfb);
	}

	public int adicionarBasicFileBean(IOperation operation, String idList, BasicFileBean bean) {
		return this.getFileManager().addBasicFileBean(operation, idList, bean);
	}

	public boolean adicionarTodosBasicFileBeans(IOperation operation, String idList, List<BasicFileBean> beans) {
		return this.getFileManager().addAllBasicFileBeans(operation, idList, beans);
	}

	public void expurgarLista(IOperation operation, String idList) {
		this.getFileManager().clearBasicFileBean(operation, idList);
	}

	public AvailablePath getAvailablePath(IBasicFileBean bean) {
		return this.getFileManager().getAvailablePath(bean);
	}

	/**
	 * The throws clause tells callers that a bad index may reach them as IndexOutOfBoundsException
	 * passed straight through from the file manager.
	 */
	public IBasicFileBean getBasicFileBean(IOperation operation, String idList, int index)
			throws IndexOutOfBoundsException {
		return this.getFileManager().getBasicFileBean(operation, idList, index);
	}

	public List<BasicFileBean> getBasicFileBeans(IOperation operation, String idList) {
		return this.getFileManager().getBasicFileBeans(operation, idList);
	}

	public DriverBean getDriverBean(IBasicFileBean bean) {
		return this.getFileManager().getDriverBean(bean);
	}

	public File lerArquivo(IBasicFileBean bfb) {
		return this.getFileManager().read(bfb);
	}

	/**
	 * Each of the four search methods is bound to one file manager call: full name to the exact
	 * searches, part of the name to the plain ones, each in a flat and a recursive variant.
	 * Changing which call a method makes changes search behaviour for every caller.
	 */
	public List<? extends File> pesquisarArquivosPorNomeCompleto(String initialPath, String fileName) {
		return this.getFileManager().searchFileOnlyExactly(initialPath, fileName);
	}

	public List<? extends File> pesquisarArquivosPorNomeCompletoRecursivamente(String initialPath, String fileName) {
		return this.getFileManager().searchFileRecursiveExactly(initialPath, fileName);
	}

	public List<? extends File> pesquisarArquivosPorParteDoNome(String initialPath, String fileName) {
		return this.getFileManager().searchFile(initialPath, fileName);
	}

	public List<? extends File> pesquisarArquivosPorParteDoNomeRecursivamente(String initialPath, String fileName) {
		return this.getFileManager().searchFileOnlyRecursive(initialPath, fileName);
	}

	public int removerBasicFileBean(IOperation operation, String idList, IBasicFileBean basicFileBean) {
		return this.getFileManager().removeBasicFileBean(operation, idList, basicFileBean);
	}

	public int salvarArquivo(IOperation operation, String idList, BasicFileBean sourceLocation,
			BasicFileBean targetLocation) {
		return this.getFileManager().save(operation, idList, sourceLocation, targetLocation);
	}

	/**
	 * Overload of salvarArquivo for many sources and one destination; the file manager's result
	 * map from String to Integer is returned without interpretation.
	 */
	public Map<String, Integer> salvarTodosArquivos(IOperation operation, String idList, List<BasicFileBean> origem,
			BasicFileBean destino) {
		return this.getFileManager().save(operation, idList, origem, destino);
	}

	/**
	 * The verificar methods return the file manager's int status codes unchanged; their meaning is
	 * not interpreted here.
	 */
	public int verificarDestino(IBasicFileBean bfb) {
		return this.getFileManager().isReadyToSaveTo(bfb);
	}

	public int verificarOrigem(IBasicFileBean bfb) {
		return this.getFileManager().isReadyToSaveFrom(bfb);
	}

	public int verificarStatusAbertura(IBasicFileBean bfb) {
		return this.getFileManager().isReadyToOpen(bfb);
	}

	public int verificarTodosArquivosOrigem(Set<IBasicFileBean> bfb) {
		return this.getFileManager().isReadyToSaveAll(bfb);
	}
}
