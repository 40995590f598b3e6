package br.com.elnoza.stubs.drivers;

import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.driver.config.DriverConfig;

/**
 * STAND-IN for the chip card reader and its EMV kernel (none here). Inserting a card is a line of the input file:
 * the card's application data as BER-TLV in hex (e.g. 5A08401234567890123457115F24032512315713...). braInitCard
 * takes the card (OUT/result 0, or 1 with no card); braGetTrack2 reads tag 57 (track 2 equivalent data) and gives
 * OUT/track2 (D as '=', the F pad dropped) and OUT/pan; braFindTag gives OUT/value of tag IN/idTag; braFinalize
 * removes the card.
 */
public class StandInCardChipDriver extends StandInDriver {

	private String card;

	public StandInCardChipDriver(DriverConfig driverConfig) {
		super(driverConfig);
	}

	protected IDataServiceNode executeDriverAction(String action, IDataServiceNode node) {
		final IContainerObject out = out(node);
		if ("braInitialize".equals(action)) {
			out.addSimpleObject("result", "0");
		} else if ("braInitCard".equals(action)) {
			card = nextInput();
			out.addSimpleObject("atr", in(node, "atr"));
			out.addSimpleObject("result", card == null ? "1" : "0");
		} else if ("braFinalize".equals(action)) {
			card = null;
			out.addSimpleObject("result", "0");
		} else if ("braGetTrack2".equals(action) || "braFindTag".equals(action)) {
			final String tag = "braGetTrack2".equals(action) ? "57" : in(node, "idTag");
			final String value = card == null ? null : tlv(card, tag);
			if (value == null) {
				out.addSimpleObject("result", "1");
			} else if ("57".equals(tag)) {
				final String track2 = value.replace('D', '=').replaceAll("F+$", "");
				out.addSimpleObject("track2", track2);
				out.addSimpleObject("pan", track2.substring(0, track2.indexOf('=')));
				out.addSimpleObject("result", "0");
			} else {
				out.addSimpleObject("value", value);
				out.addSimpleObject("result", "0");
			}
		} else {
			throw notSupported(action);
		}
		return node;
	}

	/** The value (hex) of the tag in a flat BER-TLV list, or null. */
	static String tlv(String hex, String wanted) {
		// Flat lists only, unlike an EMV kernel: a template such as tag 70 is stepped over whole,
		// and of the long length forms only 81 is read.
		int i = 0;
		while (i + 4 <= hex.length()) {
			int tagEnd = i + 2;
			if ((Integer.parseInt(hex.substring(i, i + 2), 16) & 0x1F) == 0x1F) {
				tagEnd += 2;
			}
			final String tag = hex.substring(i, tagEnd);
			int len = Integer.parseInt(hex.substring(tagEnd, tagEnd + 2), 16);
			int valueStart = tagEnd + 2;
			if (len == 0x81) {
				len = Integer.parseInt(hex.substring(valueStart, valueStart + 2), 16);
				valueStart += 2;
			}
			final int valueEnd = Math.min(hex.length(), valueStart + 2 * len);
			if (tag.equalsIgnoreCase(wanted)) {
				return hex.substring(valueStart, valueEnd).toUpperCase();
			}
			i = valueEnd;
		}
		return null;
	}
}
