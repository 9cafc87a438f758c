/*
 * Reads and writes single key/value pairs in a Java properties file at a given path. The
 * constructor creates the file empty if it does not exist. Each ler and gravar call loads the file
 * again, so changes made by other instances in between are seen.
 */
package com.pelredex.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class ConfiguracaoPropriedadesUtils {

    private String arquivo;
    private File file;

    public ConfiguracaoPropriedadesUtils(String arquivo) {
        this.arquivo = arquivo;
        file = new File(this.arquivo);

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public String getArquivo() {
        return arquivo;
    }

    public String ler(String nome) {
        String conteudo = "";
        Properties properties = new Properties();
        try {
            FileInputStream fis = new FileInputStream(file);
            properties.load(fis);
            // A missing key returns null; "" is returned only when loading fails.
            conteudo = properties.getProperty(nome);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return conteudo;
    }

    public void gravar(String nome, String valor) {
        Properties properties = new Properties();
        try {
            FileInputStream fis = new FileInputStream(file);
            properties.load(fis);

            // Opening the FileOutputStream empties the file, so the properties must be loaded
            // before it. store then writes back every loaded property plus the new one. A null
            // valor makes setProperty throw NullPointerException.
            FileOutputStream fos = new FileOutputStream(file);
            properties.setProperty(nome, valor);
            properties.store(fos, "Configura\ufffd\ufffdes do arquivo " + arquivo);
            fis.close();
            fos.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
