package br.com.elnoza.core.aq.service;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.serviceImpl.fastNotice.bean.IFastNoticeBean;

/**
 * The fast notices operations send to the desktop.
 */
public interface IFastNoticeManager {

	/**
	 * The boolean tells whether the notice was accepted for the node's operation.
	 */
	boolean addFastNoticeBean(IFastNoticeBean bean, IDataServiceNode node);
}
