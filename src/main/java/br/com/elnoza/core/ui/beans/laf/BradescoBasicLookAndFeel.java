/*
 * Supplies Metal under the program's own name, with two desktop defaults added on top of Metal's
 * component defaults. Each time Swing builds these defaults, a log line is written through the
 * service provider given at construction.
 */
package br.com.elnoza.core.ui.beans.laf;

import br.com.elnoza.core.aq.service.IServiceProvider;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The program's look and feel: Metal with the desktop's own defaults (the insets around the desktop and its
 * background).
 */
public class BradescoBasicLookAndFeel extends MetalLookAndFeel {

	private static final long serialVersionUID = 1L;

	/**
	 * Marked transient so that serializing the look and feel skips the provider.
	 */
	private final transient IServiceProvider srvProvider;

	public BradescoBasicLookAndFeel(IServiceProvider srvProvider) {
		this.srvProvider = srvProvider;
	}

	@Override
	public String getName() {
		return "Bradesco";
	}

	@Override
	public String getID() {
		return "Bradesco";
	}

	@Override
	public String getDescription() {
		return "Bradesco branch desktop look and feel";
	}

	@Override
	protected void initComponentDefaults(UIDefaults table) {
		super.initComponentDefaults(table);
		// These puts run after the call to super, so they replace any value Metal set for the same
		// keys.
		table.put("Desktop.Insets", new InsetsUIResource(2, 2, 2, 2));
		table.put("Desktop.background", new ColorUIResource(0xE6E9EE));
		srvProvider.getLogManager().write(this, 4, "Look and feel " + getName() + " carregado.");
	}
}
