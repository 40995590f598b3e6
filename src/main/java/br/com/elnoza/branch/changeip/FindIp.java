/*
 * Picks a free workstation IP for a branch: generateIp reads a 12-digit dotless subnet mask and
 * the first nine digits of a dotless IP, then walks candidate last octets and returns the first
 * one hasIp does not find in the terminal table. Agency types "080" and "000" scan from .128
 * upward across one, two or four consecutive third-octet blocks, chosen by the mask's third octet;
 * other types scan PAB ranges chosen by its fourth octet. insertDot gives each 12-digit candidate
 * dotted form for the lookup, and normalizeValue re-pads an advanced prefix. One connection serves
 * every lookup and is closed before returning.
 */
package br.com.elnoza.branch.changeip;

import br.com.elnoza.core.aq.persistence.BradescoPersistenceException;
import br.com.elnoza.core.systemservice.SystemService;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Trocar IP - Busca IP Disponivel
 * 
 */

public class FindIp {
    /**
     * Third octet of the mask; static, so all instances share it and each call with a 12-character
     * mask overwrites it.
     */
    private static String tableChoice;
    /**
     * Fourth octet of the mask, which selects the PAB range.
     */
    private static String tableChoicePab;
    /**
     * First three octets of the IP as nine digits, advanced in place as the agency scan moves to
     * the next block.
     */
    private static String threeByteIp;
    
    /**
     * Busca um IP livre na tabela de terminais conforme o tipo de posto e a mascara de subrede.
     * Retorna o IP sem pontos ou null quando nenhum IP livre for encontrado.
     * 
     */
    public String generateIp(String tipo, String ip, String mscSubrede) {
       	
    	Connection conn = null;
    	
    	// Masks are four zero-padded three-digit octets without dots, e.g. "255255254000" gives
    	// tableChoice "254"; any other length returns null before any query.
    	if (mscSubrede.length() == 12){

    		tableChoice = mscSubrede.substring(6,9);
           	tableChoicePab = mscSubrede.substring(9,12);
           	threeByteIp = ip.substring(0,9);
           	
	    	try {
	    		
	    		Connect cn = Connect.getInstance();    			
				conn = cn.getConnection();
	    		
		        // Any tipo other than these two takes the PAB branch.
		        if (tipo.equals("080") || tipo.equals("000")){
		        	log("Ip para estação agência em processamento");
		        	if (tableChoice.equals("255")){
		        		log("Agência com até 63 Caixa ");
		        		// Single block: candidates .128 to .254, as in every final block below;
		        		// inner blocks also try .255.
		        		for(int t = 128;t<255;t++){
		        			if (!hasIp(insertDot(threeByteIp+t), conn)){
		        				log("Ip válido: "+threeByteIp+t);
		        				return threeByteIp+t;
		        			}
		        		}
		        	}
		        	else if (tableChoice.equals("254")){
		        		log("Agência com até 127 Caixa ");
		        		for(int t = 128;t<256;t++){
		        			if (!hasIp(insertDot(threeByteIp+t), conn)){	
		        				log("Ip válido: "+threeByteIp+t);
		        				return threeByteIp+t;
		        			}
		        		}
		        		// passa para o bloco seguinte
		        		threeByteIp = normalizeValue(String.valueOf(Integer.valueOf(threeByteIp)+1),9);
		        		for(int t = 128;t<255;t++){
		        			if (!hasIp(insertDot(threeByteIp+t), conn))
		        			{
		        				log("Ip válido: "+threeByteIp+t);
		        				return threeByteIp+t;
		        			}
		        		}
		        	}
		        	else if (tableChoice.equals("252")){
		    			log("Agência com até 255 Caixa ");
		        		for(int t = 128;t<256;t++){
		        			if (!hasIp(insertDot(threeByteIp+t), conn))
		        			{log("Ip válido: "+threeByteIp+t);
		        				return threeByteIp+t;
		        			}
		        		}
		        		threeByteIp = normalizeValue(String.valueOf(Integer.valueOf(threeByteIp)+1),9);
		        		for(int t = 128;t<256;t++){
		        			if (!hasIp(insertDot(threeByteIp+t), conn))
		        			{log("Ip válido: "+threeByteIp+t);
		        				return threeByteIp+t;
		        			}
		        		}
		        		threeByteIp = normalizeValue(String.valueOf(Integer.valueOf(threeByteIp)+1),9);
		        		for(int t = 128;t<256;t++){
		        			if (!hasIp(insertDot(threeByteIp+t), conn))
		        			{log("Ip válido: "+threeByteIp+t);
		        				return threeByteIp+t;
		        			}
		        		}
		        		threeByteIp = normalizeValue(String.valueOf(Integer.valueOf(threeByteIp)+1),9);
		        		for(int t = 128;t<255;t++){
		        			if (!hasIp(insertDot(threeByteIp+t), conn))
		        			{log("Ip válido: "+threeByteIp+t);
		        				return threeByteIp+t;
		        			}
		        		}
		        	}
		        	else {
		        		log("Mascara de subrede fora da configuração correta para busca de Ip");
		        		return null;}
		        }
		        else {
		        	log("Ip para estação pab em processamento");
		        	if (tableChoicePab.equals("240")){
		    			log("Pab com até 8 estações ");
		        		// Candidates are d+16*t, from 7*16+0 = 112 up to 14*16+15 = 239.
		        		for(int t = 7;t<15;t++){
		        			for (int d = 0; d<16;d++){
		        				if (!hasIp(insertDot(threeByteIp+String.valueOf(d+(16*t))), conn)){
		        					log("Ip válido: "+insertDot(threeByteIp+String.valueOf(d+(16*t))));
		        					return threeByteIp+String.valueOf(d+(16*t));
		        				}
		        			}
		        		}
		        	}
		        	else if (tableChoicePab.equals("224")){
		        		log("Pab com até 18 estações ");
		        		// Since 32*8 = 256 fails the bound, only t = 7 runs, trying 224 to 231.
		        		for(int t = 7;t<25 && (32*t)<256;t++){
		        			for (int d = 0; d<8;d++){
		        				if (!hasIp(insertDot(threeByteIp+String.valueOf(d+(32*t))), conn)){	
		        					log("Ip válido: "+insertDot(threeByteIp+String.valueOf(d+(32*t))));
		        					return threeByteIp+String.valueOf(d+(32*t));
		        				}
		        			}
		        		}
		        	}
		        	else {
		        		log("Mascara de subrede do PAB fora da configuração correta para busca de Ip");
		        		return null;
		        	}
		        
		        }
	       
		        // Reached when every candidate in the chosen ranges is already assigned.
		        return null;
	        
	    	} catch (Exception bec) {
	    		log(bec.getMessage(), bec);
	    		return null;
	    	} finally {
	    		// conn is still null if obtaining the connection failed.
	    		if (conn != null) {
	    			try {
						conn.close();					
					} catch (SQLException e) {
						log("Falha ao fechar a conexão", e);
					}
	    		}
	    	}
	
    }
    else {
    	log("Máscara de subrede com formato errado, diferente de 12 caractéres.");
    	return null;
    }
       	
    }
      
    /**
     * Left-pads with zeros up to the given length, e.g. "10020031" with 9 gives "010020031";
     * longer values come back unchanged.
     */
    private String normalizeValue(String value, int lenghtToPad) throws Exception{
        StringBuffer buffer = new StringBuffer(value);
        int insertIndex = 0;
        while (buffer.length() < lenghtToPad) {
            buffer.insert(insertIndex, '0');
            insertIndex = insertIndex + 1;
        }
        return String.valueOf(buffer);
    }
    
    
    private String insertDot(String value) throws Exception{
        StringBuffer buffer = new StringBuffer(value);
        for(int t = 3; t < buffer.length();t=t+4) {
        	    buffer.insert(t, '.');
        }
        return String.valueOf(buffer);
    }
    
  
      
    /**
     * Returns true when at least one terminal row has this dotted address, logging the terminal
     * holding it; query errors propagate to generateIp.
     */
    private boolean hasIp(String szEndereco, Connection conn) throws ClassNotFoundException, BradescoPersistenceException, SQLException {
       	
    	PreparedStatement s = conn.prepareStatement("select * from terminal where szEndereco=?");
    	s.setString(1, szEndereco);
		
		// Built only for the log message; the query itself uses the bound parameter above.
		String sql = "select * from terminal where szEndereco='" + szEndereco + "'";
		
		log(sql);	        
    	ResultSet rs = s.executeQuery();
    	       
        if (rs.next()){
        	log("Ip em uso:"+rs.getString("szEndereco")+" pelo terminal "+rs.getString("szTerminal"));
        	    s.close();
                rs.close();
            return true;
        } 
        
        s.close();
        rs.close();
        return false;
    }
	
	private void log(String msg) {
		SystemService.getLogService().info(this, msg);
	}
	
	private void log(String msg, Exception ex) {
		SystemService.getLogService().error(this, msg, ex);
	}
    
}
