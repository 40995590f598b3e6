package br.com.elnoza.branch.serviceImpl;

import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * Responsável por carregar classes exclusivas.
 */
public class CustomClassLoader extends ClassLoader {
	
	private IServiceProvider srvProvider;
	private static CustomClassLoader instance;
    
    private CustomClassLoader() {
    	super(CustomClassLoader.class.getClassLoader());
    	this.srvProvider = ServiceProvider.getInstance();
    }

    /**
     * @return A única instância da classe {@link CustomClassLoader}.
     */
    public static CustomClassLoader getInstance() {
    	// The instance is created lazily without synchronization, so concurrent first calls can
    	// build more than one loader.
    	if (instance == null)
    		instance = new CustomClassLoader();
    	
    	return instance;
    }
    
    /**
     * Liberamento os recursos ocupados pela classe.
     */
    public static void dispose() {
        // This only drops the static reference; a later getInstance builds a new loader, and
        // classes already defined stay tied to the old one.
        instance = null;
    }
    
    @Override
	public void finalize() {
		srvProvider.getLogManager().write(this, 3, " is garbage collected.");
    }
    
	/** @see java.lang.Object#toString() */
	public String toString() {
		return CustomClassLoader.class.getName();
	}
	
	/* (non-JavaDoc)
	 * @see java.lang.ClassLoader#findClass(java.lang.String)
	 */
	public Class findClass(String name) throws ClassNotFoundException {
		byte[] b;
		// The class name maps to a relative path, so a.b.C becomes a/b/C.class on Unix and is then
		// read from under ./bin.
		String file = name.replace('.', File.separatorChar) + ".class";
		
		b = null;
		try {
			b = loadClassData(file);
			// If any step fails, the error is logged and ClassNotFoundException is thrown.
			Class c = defineClass(name, b, 0, b.length);
			resolveClass(c);
			return c;
		} catch (Exception e) {
			srvProvider.getLogManager().write(this, 1, e);
			/* limpa o loadClassData */
			System.gc();
			throw new ClassNotFoundException(name, e);
		}
	}
	
	private byte[] loadClassData(String name) throws Exception {
		// Lê o arquivo da classe a partir do diretório ./bin
		File file = new File("." + File.separatorChar + "bin" + File.separatorChar + name);
		// The buffer is sized from the file length cast to int. A missing file reports 0 here, and
		// opening the stream then throws.
		int size = (int) file.length();
		byte buff[] = new byte[size];
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		in.readFully(buff);
		in.close();
		return buff;
	}
	

}
