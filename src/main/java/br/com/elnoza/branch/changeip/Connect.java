package br.com.elnoza.branch.changeip;

import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Classe para conexão com o banco
 */
 
public class Connect {

    /**
     * The user and password are set in the constructor and are the same for every instance.
     */
    private String pass;

    private String user;
 
    private String driver;
    
    /** 
     *Construtor Default
     */
    public Connect(){
    	pass="YOUR_DB_PASSWORD";
    	user="YOUR_DB_USER";
    	driver="net.sourceforge.jtds.jdbc.Driver";
    }
    
    /** 
     *Cria uma instancia para o uso da classe
     * 
     */
    public static Connect getInstance(){
    	Connect connect = new Connect();
    	return connect;
    }
    
    /**
     * Cria um Connection (Conexão com o Banco de dados);
     * 
     * @return connection
     * @throws ClassNotFoundException
     * @throws SQLException
     */
    public  Connection getConnection() throws ClassNotFoundException, SQLException {
    	// Connects to the Vanguarda database on the branch server at port 1433, loading the jTDS
    	// driver by name first.
    	String server = ServiceProvider.getInstance().getEnvironmentManager().getBranchServerName();
    	Class.forName(driver);
		Connection conn= DriverManager.getConnection("jdbc:jtds:sqlserver://"+server+":1433/Vanguarda",user,pass);    	
        return conn;
    }

}
