/*
 * Contract for recording dependencies between string keys given as keyB/keyA pairs, opening and
 * closing a keyB, and listing dependencies and transactions as sorted TreeSet results.
 */
package br.com.elnoza.branch.contingencia;

import java.util.List;
import java.util.TreeSet;

public interface IDependencyManager {
	public void insertDependency(final String keyB, final String keyA);
	public List<String> getDependency(final String key);
	public void excludeDependency(final String keyB, final String keyA);
	public boolean isDependencyOpen(final String keyB);
	public void openDependency(final String keyB);
	public void closeDependency(final String keyB);
	public TreeSet<String> getAllDependency();
	public TreeSet<String> getAllTransaction();
	public void clearDeps();
}
