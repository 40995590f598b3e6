/*
 * Most operations return an int code from the constants below, with zero meaning OK; per-operation
 * lists are keyed by the calling IOperation and a list id, and a single bean is reached by its
 * index.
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
 * The file manager: checks, opens, reads, searches and copies files, and keeps per-operation lists of files.
 * The int results are the codes below.
 */
public interface IFileManager {

	/**
	 * Interface fields are implicitly public static final, so callers compare results by name,
	 * e.g. open(bean) == IFileManager.NAO_ENCONTRADO.
	 */
	int OK = 0;

	int NAO_ENCONTRADO = 1;

	int SEM_PERMISSAO = 2;

	int ERRO_IO = 3;

	int NAO_SUPORTADO = 4;

	int open(IBasicFileBean bean);

	File read(IBasicFileBean bean);

	int addBasicFileBean(IOperation operation, String idList, BasicFileBean bean);

	boolean addAllBasicFileBeans(IOperation operation, String idList, List<BasicFileBean> beans);

	void clearBasicFileBean(IOperation operation, String idList);

	IBasicFileBean getBasicFileBean(IOperation operation, String idList, int index);

	List<BasicFileBean> getBasicFileBeans(IOperation operation, String idList);

	int removeBasicFileBean(IOperation operation, String idList, IBasicFileBean bean);

	AvailablePath getAvailablePath(IBasicFileBean bean);

	DriverBean getDriverBean(IBasicFileBean bean);

	/**
	 * The four search methods share the arguments (initial path, file name) and return List<?
	 * extends File>, which callers can read but not add to.
	 */
	List<? extends File> searchFileOnlyExactly(String initialPath, String fileName);

	List<? extends File> searchFileRecursiveExactly(String initialPath, String fileName);

	List<? extends File> searchFile(String initialPath, String fileName);

	List<? extends File> searchFileOnlyRecursive(String initialPath, String fileName);

	int save(IOperation operation, String idList, BasicFileBean source, BasicFileBean target);

	/**
	 * The list form returns a Map of String keys to Integer values rather than one int.
	 */
	Map<String, Integer> save(IOperation operation, String idList, List<BasicFileBean> sources, BasicFileBean target);

	int isReadyToSaveTo(IBasicFileBean bean);

	int isReadyToSaveFrom(IBasicFileBean bean);

	int isReadyToOpen(IBasicFileBean bean);

	/**
	 * Takes a Set, so beans equal to each other count once.
	 */
	int isReadyToSaveAll(Set<IBasicFileBean> beans);
}
