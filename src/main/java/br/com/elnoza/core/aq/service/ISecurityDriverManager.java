/*
 * Declares the security module calls for operations: status and key type queries, a key reset, a
 * password check, the FG functions, checksum calculation and checking, and the encriptaTc,
 * encriptaTcLength and decriptaTc calls. Each call exists once for an IDataServiceNode and once
 * for an IContextNodeItem. getStatus and tipoChave return int, usaCriptografica returns a boolean
 * and resetKey returns void. Every other call returns a Map<String, Object>, so its results come
 * back as named entries whose keys and value types the signature does not fix.
 */
package br.com.elnoza.core.aq.service;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.context.items.IContextNodeItem;
import java.util.Map;

/**
 * The security module (keys, password crypto, checksums) as the operations reach it.
 */
public interface ISecurityDriverManager {

	int getStatus(IDataServiceNode node);

	int tipoChave(IDataServiceNode node);

	boolean usaCriptografica(IDataServiceNode node);

	void resetKey(IDataServiceNode node);

	Map<String, Object> senhaOk (String bufc, String bufs, int size, IDataServiceNode node);

	Map<String, Object> FG100(String crt, String ascEbc, String chave, IDataServiceNode node);

	Map<String, Object> FG110(String tipo, String senha, String trilha2, boolean criptag, IDataServiceNode node);

	/**
	 * Takes the FG110 arguments plus the boolean convEBC before the node.
	 */
	Map<String, Object> FG120(String tipo, String senha, String trilha2, boolean criptag, boolean convEBC, IDataServiceNode node);

	Map<String, Object> calculaCheckSum(String buffer, IDataServiceNode node);

	Map<String, Object> verificaCheckSum(String buffer, String check1, String check2, IDataServiceNode node);

	@Deprecated
	Map<String, Object> encriptaTc(String kuser, String buffer, int keyChoice, IDataServiceNode node);

	Map<String, Object> decriptaTc(String kuser, String buffer, int keyChoice, IDataServiceNode node);

	Map<String, Object> FG500(String funcao, String senha, String trilha2, IDataServiceNode node);

	int getStatus(IContextNodeItem nodeItem);

	int tipoChave(IContextNodeItem nodeItem);

	boolean usaCriptografica(IContextNodeItem nodeItem);

	void resetKey(IContextNodeItem nodeItem);

	Map<String, Object> senhaOk (String bufc, String bufs, int size, IContextNodeItem nodeItem);

	Map<String, Object> FG100(String crt, String ascEbc, String chave, IContextNodeItem nodeItem);

	Map<String, Object> FG110(String tipo, String senha, String trilha2, boolean criptag, IContextNodeItem nodeItem);

	Map<String, Object> FG120(String tipo, String senha, String trilha2, boolean criptag, boolean convEBC, IContextNodeItem nodeItem);

	Map<String, Object> calculaCheckSum(String buffer, IContextNodeItem nodeItem);

	Map<String, Object> verificaCheckSum(String buffer, String check1, String check2, IContextNodeItem nodeItem);

	@Deprecated
	Map<String, Object> encriptaTc(String kuser, String buffer, int keyChoice, IContextNodeItem nodeItem);

	Map<String, Object> decriptaTc(String kuser, String buffer, int keyChoice, IContextNodeItem nodeItem);

	Map<String, Object> FG500(String funcao, String senha, String trilha2, IContextNodeItem nodeItem);

	/**
	 * Declared after both groups, but still present in both forms, node and node item, like every
	 * other call.
	 */
	Map<String, Object> encriptaTcLength(String kuser, String buffer, int keyChoice, long length, IDataServiceNode node);

	Map<String, Object> encriptaTcLength(String kuser, String buffer, int keyChoice, long length, IContextNodeItem nodeItem);
}
