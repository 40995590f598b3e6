/*
 * Declares the file operations that operations use: lists of BasicFileBean entries, opening,
 * reading, checking and saving files, and name searches under a starting path. Every list method
 * takes the IOperation and an idList string together. The single-file methods take one
 * IBasicFileBean each. The four searches return File lists for an initial path and a file name.
 */
package br.com.elnoza.core.aq.service;

import br.com.elnoza.core.serviceImpl.filemanager.AvailablePath;
import br.com.elnoza.core.serviceImpl.filemanager.BasicFileBean;
import br.com.elnoza.core.serviceImpl.filemanager.DriverBean;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The file manager with Portuguese names, as operations use it.
 */
public interface IGestorArquivos {

	int abrirArquivo(IBasicFileBean bfb);

	int adicionarBasicFileBean(IOperation operation, String idList, BasicFileBean bean);

	boolean adicionarTodosBasicFileBeans(IOperation operation, String idList, List<BasicFileBean> beans);

	void expurgarLista(IOperation operation, String idList);

	AvailablePath getAvailablePath(IBasicFileBean bean);

	IBasicFileBean getBasicFileBean(IOperation operation, String idList, int index);

	List<BasicFileBean> getBasicFileBeans(IOperation operation, String idList);

	DriverBean getDriverBean(IBasicFileBean bean);

	File lerArquivo(IBasicFileBean bfb);

	/**
	 * The four searches pair an exact or a partial name match with a flat or a recursive walk.
	 */
	List<? extends File> pesquisarArquivosPorNomeCompleto(String initialPath, String fileName);

	List<? extends File> pesquisarArquivosPorNomeCompletoRecursivamente(String initialPath, String fileName);

	List<? extends File> pesquisarArquivosPorParteDoNome(String initialPath, String fileName);

	List<? extends File> pesquisarArquivosPorParteDoNomeRecursivamente(String initialPath, String fileName);

	int removerBasicFileBean(IOperation operation, String idList, IBasicFileBean basicFileBean);

	int salvarArquivo(IOperation operation, String idList, BasicFileBean sourceLocation, BasicFileBean targetLocation);

	/**
	 * Saves several sources to one destino and returns a map from String keys to int codes, where
	 * salvarArquivo returns one int.
	 */
	Map<String, Integer> salvarTodosArquivos(IOperation operation, String idList, List<BasicFileBean> origem,
			BasicFileBean destino);

	int verificarDestino(IBasicFileBean bfb);

	int verificarOrigem(IBasicFileBean bfb);

	int verificarStatusAbertura(IBasicFileBean bfb);

	/**
	 * Takes a Set, so beans that are equal to each other count once.
	 */
	int verificarTodosArquivosOrigem(Set<IBasicFileBean> bfb);
}
