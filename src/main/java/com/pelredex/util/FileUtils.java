/*
 * Static file helpers for the rest of the program: per-OS folder formatting, byte copying in
 * 1024-byte chunks, recursive delete, move, extension handling, and writers that differ in charset
 * and durability. The methods share no state beyond the buffer size constant. The byte-array save
 * forces data to disk before returning, and getFile builds on it to turn bytes into a temporary
 * file.
 */
package com.pelredex.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

public final class FileUtils {

	private static final int TAMANHO_BUFFER = 1024;

	private FileUtils() {
	}

	/**
	 * Trims the value, converts every separator to the platform's own and makes sure it ends with
	 * one. For example, on Linux " a\b " becomes "a/b/". A blank value makes charAt throw an index
	 * exception.
	 */
	public static String correctFolderFormat(String value) {
		String newValue = value.trim();
		if (OperationSystemUtils.windows()) {
			newValue = newValue.replace("/", "\\");
			if (newValue.charAt(newValue.length() - 1) != '\\') {
				newValue += "\\";
			}
		} else {
			newValue = newValue.replace("\\", "/");
			if (newValue.charAt(newValue.length() - 1) != '/') {
				newValue += "/";
			}
		}
		return newValue;
	}

	public static File folderTemporary() {
		return new File(System.getProperty("java.io.tmpdir"));
	}

	public static void copy(File arquivoOrigem, File arquivoDestino) throws IOException {
		copy(arquivoOrigem.getAbsolutePath(), arquivoDestino.getAbsolutePath());
	}

	public static void copy(String arquivoOrigem, String arquivoDestino) throws IOException {
		File origem = new File(arquivoOrigem);
		File destino = new File(arquivoDestino);
		// The destination is opened before the source, so it is created or truncated even when the
		// source cannot be opened.
		try (OutputStream out = new FileOutputStream(destino);
			 InputStream in = new FileInputStream(origem)) {
			byte[] buf = new byte[TAMANHO_BUFFER];
			int len;
			// read returns -1 at end of stream, so the loop stops there.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			in.close();
			out.close();
		}
	}

	/**
	 * Children are removed first because delete fails on a non-empty directory. Any failed delete
	 * throws a RuntimeException with no message and leaves earlier deletions in place.
	 */
	public static void remove(File file) {
		if(file.isDirectory()){
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				remove(files[i]);
			}
		}
		if (!file.delete()) {
			throw new RuntimeException();
		}
	}

	public static void move(File arquivo, File pastaDestino) {
		Path arquivoOrigemPath  = arquivo.toPath();
		// The target keeps the source's name inside the destination folder. Files.move with no
		// options fails if that target already exists.
		Path pastaDestinoPath   = new File(pastaDestino.getAbsolutePath() + "/" + arquivo.getName()).toPath();
		LogUtils.generate("MOVENDO " + arquivo.getAbsolutePath() + " PARA " + pastaDestinoPath.toString());
		try {
			Files.move(arquivoOrigemPath, pastaDestinoPath);
		} catch (IOException ex) {
			throw new RuntimeException(ex);
		}
		LogUtils.generate("MOVIDO " + arquivo.getAbsolutePath() + " PARA " + pastaDestinoPath.toString());
	}

	/**
	 * Returns the text after the last dot in lowercase, or "" when there is none. "Foto.JPG" gives
	 * "jpg", while ".bashrc" and "a." give "".
	 */
	public static String extensao(File f) {
		String ext = null;
		String s = f.getName();
		int i = s.lastIndexOf('.');
		if (i > 0 && i < s.length() - 1) {
			ext = s.substring(i + 1).toLowerCase(Locale.forLanguageTag("pt-BR"));
		}
		if (ext == null) {
			return "";
		}
		return ext;
	}

	/**
	 * FileReader decodes with the platform default charset. A "\n" is appended after every line,
	 * so CRLF endings become LF, non-empty content always ends with a newline, and an empty file
	 * gives "".
	 */
	public static String content(File arquivo) throws IOException {
			FileReader fileReader = new FileReader(arquivo);
			BufferedReader lerArq = new BufferedReader(fileReader);
			StringBuilder sb = new StringBuilder();
			String linha= lerArq.readLine();
			if (linha != null) {
				sb.append(linha + "\n");
			}
			while (linha != null) {
				linha = lerArq.readLine(); 
				if (linha != null) {
					sb.append(linha + "\n");						
				}
			}
			fileReader.close();
			return sb.toString();
    }

	public static void save(File arquivo, String conteudo) throws IOException {
		// PrintWriter writes in the default charset and reports write errors only through
		// checkError, not as exceptions.
		PrintWriter pw = new PrintWriter(arquivo);
		pw.append(conteudo);
		pw.flush();
		pw.close();
	}

	public static void save(File arquivo, List<String> lista) throws IOException {
		PrintWriter pw = new PrintWriter(arquivo);
		for (String conteudo : lista) {
			pw.append(conteudo + "\n");
		}
		pw.flush();
		pw.close();
	}

	/**
	 * The caller keeps ownership of is and must close it. An IOException is logged, not thrown, so
	 * the caller cannot tell a partial write from success.
	 */
	public static void save(File arquivo, InputStream is) {
		try (OutputStream os = new FileOutputStream(arquivo)) {
			byte[] bytes = new byte[TAMANHO_BUFFER];
			int read;
			while ((read = is.read(bytes)) != -1) {
				os.write(bytes, 0, read);
			}
		} catch (IOException ex) {
			LogUtils.generate(ex);
		}
	}
	
	public static File createTemporary() throws IOException {
		return File.createTempFile("arch", "arch");
	}

	/**
	 * Cuts at the first dot, unlike extensao, so "a.tar.gz" gives "a".
	 */
	public static String removeExtension(File file) {
		int dot =  file.getName().indexOf('.');
		if (dot < 0) {
			return file.getName();
		}
		return file.getName().substring(0, dot);
	}

	public static void saveUtf8(File file, List<String> dados) throws IOException {
		try (OutputStream os = new FileOutputStream(file);
				Writer out = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8))) {
			for (String linha : dados) {
				out.write(linha + "\n");
			}
		}
	}

	/**
	 * US-ASCII cannot encode characters outside ASCII, and OutputStreamWriter writes its
	 * replacement byte '?' for each of them.
	 */
	public static void saveUsAscIi(File file, List<String> dados) throws IOException {
		try (OutputStream os = new FileOutputStream(file);
				 Writer out = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.US_ASCII))) {
			for (String linha : dados) {
				out.write(linha + "\n");
			}
		}
	}

	/**
	 * The temporary file is returned to the caller and is not deleted here.
	 */
	public static File getFile(byte[] bytes) throws IOException {
		File arquivoTemp = File.createTempFile("arch", "getFile");
		save(arquivoTemp, bytes);
		return arquivoTemp;
	}

	public static void save(File arquivo, byte[] bytes) throws IOException {
		try (FileOutputStream fos = new FileOutputStream(arquivo)) {
			fos.write(bytes);
			// fd.sync after flush pushes operating-system buffers to the device, so the bytes are
			// stored when the method returns.
			FileDescriptor fd = fos.getFD();
			fos.flush();
			fd.sync();
		}
	}
}
