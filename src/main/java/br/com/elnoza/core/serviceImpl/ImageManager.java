package br.com.elnoza.core.serviceImpl;

import br.com.elnoza.core.aq.service.IImageManager;
import br.com.elnoza.core.aq.service.IServiceProvider;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * The images of the program: a file of the image folder (key ImageFolder), else a resource of the images package;
 * an image that can't be found is a blank placeholder.
 */
public class ImageManager implements IImageManager {

	private static final int PLACEHOLDER_SIZE = 16;

	private final IServiceProvider srvProvider;

	public ImageManager(IServiceProvider srvProvider) {
		this.srvProvider = srvProvider;
	}

	public ImageIcon getDevSharedImage(String imageId) {
		// A null or empty id skips both lookups and the log, and gets the placeholder directly.
		if (imageId != null && !"".equals(imageId)) {
			final String folder = srvProvider.getConfigurationManager().getImagesPath();
			if (folder != null) {
				final File file = new File(folder, imageId);
				// isFile skips a folder of that name. A file in the folder takes precedence over a
				// resource of the same name.
				if (file.isFile()) {
					return new ImageIcon(file.getPath());
				}
			}
			final URL resource = ImageManager.class.getResource(
					srvProvider.getConfigurationManager().getImagesResourceBundlePackage() + imageId);
			if (resource != null) {
				return new ImageIcon(resource);
			}
			srvProvider.getLogManager().write(this, 2, "Imagem " + imageId + " n\u00e3o encontrada.");
		}
		// A new TYPE_INT_ARGB image starts with all pixels transparent, so the placeholder is a
		// blank 16x16 icon.
		return new ImageIcon(new BufferedImage(PLACEHOLDER_SIZE, PLACEHOLDER_SIZE, BufferedImage.TYPE_INT_ARGB));
	}
}
