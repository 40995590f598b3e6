package br.com.elnoza.core.aq.service;

import javax.swing.ImageIcon;

/**
 * The images of the program.
 */
public interface IImageManager {

	/**
	 * The icon kept under this image id.
	 */
	ImageIcon getDevSharedImage(String imageId);
}
