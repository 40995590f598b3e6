package br.com.elnoza.explogic.build;

import br.com.elnoza.explogic.to.ExportTO;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

/**
 * Writes an export file (.tf): the number of blobs (int), then each blob as its length (int) and its bytes. Ints are
 * big-endian, as RandomAccessFile writes them.
 */
public class FileBuilder {

	/** Writes the export to the file, opened in the RandomAccessFile mode given ("rw"); an existing file is replaced. */
	public void build(ExportTO export, String fileName, String mode) throws IOException {
		final List<byte[]> blobs = export.getBytes();
		try (RandomAccessFile file = new RandomAccessFile(fileName, mode)) {
			// Without truncating, "rw" would keep the tail of an older, longer file.
			file.setLength(0);
			file.writeInt(blobs.size());
			// E.g. one blob of 3 bytes gives a file of 4 + 4 + 3 = 11 bytes.
			for (byte[] blob : blobs) {
				file.writeInt(blob.length);
				file.write(blob);
			}
		}
	}
}
