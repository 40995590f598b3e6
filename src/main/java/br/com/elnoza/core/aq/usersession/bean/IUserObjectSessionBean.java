package br.com.elnoza.core.aq.usersession.bean;

/**
 * An object kept in the user-object session.
 */
public interface IUserObjectSessionBean {
}
