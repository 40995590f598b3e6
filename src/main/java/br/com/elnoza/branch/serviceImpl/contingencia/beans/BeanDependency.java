/*
 * Holds a list of dependency strings with open and transaction strings.
 */
package br.com.elnoza.branch.serviceImpl.contingencia.beans;

import java.util.ArrayList;
import java.util.List;

public class BeanDependency {
	
	private List<String> dependency;
	
	private String open;
	
	private String transaction;
	
	private String dependencyTemp;

	public BeanDependency() {
		this.dependency = new ArrayList<String>();
	}
	
	/**
	 * Returns the list itself, so a caller's changes alter this bean.
	 */
	public List<String> getDependency() {
		return this.dependency;
	}

	/**
	 * Appends rather than replaces, so repeated calls accumulate values, duplicates included; the
	 * latest value is also kept in dependencyTemp.
	 */
	public void setDependency(String dependencyTemp) {
		this.dependencyTemp = dependencyTemp;
		this.dependency.add(dependencyTemp);
	}

	public String getOpen() {
		return this.open;
	}

	public void setOpen(String open) {
		this.open = open;
	}

	public String getTransaction() {
		return this.transaction;
	}

	public void setTransaction(String transaction) {
		this.transaction = transaction;
	}
	
	
	
	
}
