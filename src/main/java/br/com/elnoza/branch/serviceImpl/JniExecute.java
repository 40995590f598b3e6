/*
 * Loads a native library from a directory given at construction and exposes three native entry
 * points bound to it. The constructor temporarily appends the directory to java.library.path. It
 * then clears the ClassLoader's cached search paths through reflection so the new value is read,
 * loads the library, and restores both the property and the cache. Reflection failures are logged
 * rather than thrown, so an instance can exist without its library, and a native call would then
 * raise UnsatisfiedLinkError.
 */
package br.com.elnoza.branch.serviceImpl;

import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.lang.reflect.Field;

public class JniExecute {

	private IServiceProvider srvProvider = ServiceProvider.getInstance();

	public JniExecute(String prental,String dll) {

		try {
			carregarJniDll(prental,dll);
		} catch (IllegalArgumentException e) {
			srvProvider.getLogManager().write(this,1,e);
		} catch (SecurityException e) {
			srvProvider.getLogManager().write(this,1,e);
		} catch (IllegalAccessException e) {
			srvProvider.getLogManager().write(this,1,e);
		} catch (NoSuchFieldException e) {
			srvProvider.getLogManager().write(this,1,e);
		}
		
	}

	public native int unload();

	public native int load();

	public native int execute();

	/**
	 * Calls the three native methods in the fixed order execute, load, unload.
	 */
	public void executeA() {

		execute();
		load();
		unload();
	}

	private void carregarJniDll(String programHome, String windowsJniDll)
			throws IllegalArgumentException, IllegalAccessException,
			SecurityException, NoSuchFieldException {
			
		try {
			Class clazz = ClassLoader.class;
		
		    // Setting ClassLoader's static sys_paths to null makes the next loadLibrary rebuild
		    // its search paths from java.library.path, so the new value actually takes effect.
		    Field field = clazz.getDeclaredField("sys_paths");
		 
		    boolean accessible = field.isAccessible();
		    if (!accessible) {
		      field.setAccessible(true);
		     }

		    Object original = field.get(clazz);
		    field.set(clazz, null);

		    try {
		    	  /*Se ocorrer uma execção aqui serah interceptadas pelo outro try*/
				  System.setProperty("java.library.path", System.getProperty("java.library.path")+";"+programHome);
			      System.loadLibrary(windowsJniDll);
			      System.setProperty("java.library.path", System.getProperty("java.library.path").replace(";"+programHome,""));

			} finally {
			      // The finally block restores the cached paths and the accessible flag even when
			      // loadLibrary throws.
			      field.set(clazz, original);
			      field.setAccessible(accessible);
			}
		} catch (SecurityException e) {
			srvProvider.getLogManager().write(this,1,e);
		} catch (NoSuchFieldException e) {
			srvProvider.getLogManager().write(this,1,e);
		} catch (IllegalArgumentException e) {
			srvProvider.getLogManager().write(this,1,e);
		} catch (IllegalAccessException e) {
			srvProvider.getLogManager().write(this,1,e);
		}
	}
}
