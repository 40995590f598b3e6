package br.com.elnoza.stubs.drivers;

import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.driver.config.DriverConfig;

import java.nio.charset.StandardCharsets;

/**
 * STAND-IN for the security DLL (keys and password crypto; none here). It answers getStatus (OUT/result 0, the
 * module is up), calculaCheckSum (OUT/check1 = CRC-16/CCITT of the buffer, OUT/check2 = Fletcher-16, both 4 hex
 * digits) and verificaCheckSum (OUT/result 0 when both match the buffer, 1 when not). Functions of the DLL it
 * doesn't have give OUT/result 100 ("erro desconhecido ao chamar o metodo da dll").
 */
public class StandInSecurityDriver extends StandInDriver {

	public StandInSecurityDriver(DriverConfig driverConfig) {
		super(driverConfig);
	}

	protected IDataServiceNode executeDriverAction(String action, IDataServiceNode node) {
		final IContainerObject out = out(node);
		String result = "0";
		if ("calculaCheckSum".equals(action)) {
			out.addSimpleObject("check1", crc16(in(node, "buffer")));
			out.addSimpleObject("check2", fletcher16(in(node, "buffer")));
		} else if ("verificaCheckSum".equals(action)) {
			final String buffer = in(node, "buffer");
			result = crc16(buffer).equalsIgnoreCase(in(node, "check1"))
					&& fletcher16(buffer).equalsIgnoreCase(in(node, "check2")) ? "0" : "1";
		} else if (!"getStatus".equals(action)) {
			result = "100";
		}
		out.addSimpleObject("result", result);
		return node;
	}

	static String crc16(String buffer) {
		int crc = 0xFFFF;
		for (byte b : buffer.getBytes(StandardCharsets.ISO_8859_1)) {
			crc ^= (b & 0xFF) << 8;
			for (int i = 0; i < 8; i++) {
				crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
			}
		}
		return String.format("%04X", crc & 0xFFFF);
	}

	static String fletcher16(String buffer) {
		int sum1 = 0;
		int sum2 = 0;
		for (byte b : buffer.getBytes(StandardCharsets.ISO_8859_1)) {
			sum1 = (sum1 + (b & 0xFF)) % 255;
			sum2 = (sum2 + sum1) % 255;
		}
		return String.format("%04X", (sum2 << 8) | sum1);
	}
}
