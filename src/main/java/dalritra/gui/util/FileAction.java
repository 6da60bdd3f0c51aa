/*
 * Hands files and links to the operating system's desktop through java.awt.Desktop: opening a link
 * in the browser, opening or printing a file with its associated program, copying a file to a
 * place the user picks, and writing bytes to a temporary file. Most failures are reported as
 * GuiException. openURI instead ends the whole JVM when browsing is unsupported, and openFile with
 * isFx opens in a background thread and only prints errors. When a file cannot be opened, openFile
 * can fall back to saveToFile.
 */
package dalritra.gui.util;

import java.awt.Desktop;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;

import dalritra.exceptions.GuiException;
import dalritra.gui.messages.MessagesDialog;

import org.apache.commons.io.IOUtils;

public class FileAction {

    /**
     * An unsupported desktop or browse action calls System.exit(1), ending the application, not
     * just this call. An invalid URI or a failed browse is only printed to standard error, so the
     * caller cannot tell that it failed.
     */
    public static void openURI(String link) {

        if (!Desktop.isDesktopSupported()) {
            System.err.println("Desktop is not supported (fatal)");
            System.exit(1);
        }

        Desktop desktop = Desktop.getDesktop();
        if (!desktop.isSupported(Desktop.Action.BROWSE)) {
            System.err.println("Desktop doesn't support the browse action (fatal)");
            System.exit(1);
        }

        try {
            URI uri = new URI(link);
            desktop.browse(uri);
        } 
        catch (Exception e) {
            System.err.println(e.getMessage());
        }

    }

    public static void saveToFile(File file) throws GuiException {
        saveToFile(file, null);
    }

    /**
     * Asks for a destination through MessagesDialog, passing the source file's name, and copies
     * the whole source there; a null answer or a chosen directory does nothing. The source is read
     * fully into memory before writing, and an existing destination file is overwritten.
     */
    public static void saveToFile(File file, Window parentWindow) throws GuiException {
        File arq = MessagesDialog.openFileChosser(parentWindow, file.getName());
        if (arq != null && !arq.isDirectory()) {
            try (OutputStream output = new FileOutputStream(arq);
                    InputStream input = new FileInputStream(file)) {
                IOUtils.write(IOUtils.toByteArray(input), output);
                output.flush();
                output.close();
                input.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new GuiException(ex);
            } 
        }
    }
    
    public static void openFile(File file) throws GuiException {
        openFile(file, false);
    }
    
    /**
     * Without Desktop support, a KDE session, detected by a nonempty KDE_SESSION_VERSION, gets the
     * file through xdg-open; the process is started but not waited for, so a failure inside it
     * goes unreported.
     */
    public static void openFile(File file, boolean isFx) throws GuiException {
        if (!Desktop.isDesktopSupported()) {
            //Verifica se é um desktop KDE
            String kde = System.getenv("KDE_SESSION_VERSION");
            if ( kde != null && !kde.isEmpty() ) {
                try {
                    Runtime.getRuntime().exec(new String[]{"xdg-open", file.getAbsolutePath()});
                } catch (IOException e) {
                    e.printStackTrace();
                    throw new GuiException("Não foi possível abrir o arquivo devido a um erro de I/O.");
                }
            }
            else {
                throw new GuiException("O seu Desktop não é suportado! O arquivo solicitado não pode ser aberto.");
            }
        }
        else {
            Desktop desktop = Desktop.getDesktop();
            if (isFx) {
                // Opens on a separate thread so the calling thread is not blocked; errors there
                // are only printed, and this method returns normally.
                new Thread(() -> {
                    try {
                        Desktop.getDesktop().open(file);
                    }  catch (Exception ex1) {
                        ex1.printStackTrace();
                    }
                }).start();   
            }
            else {
                try {    
                    desktop.open(file); 
                } 
                catch (Exception e) {
                    e.printStackTrace();
                    // After a failed open the user may save the file elsewhere instead; declining
                    // raises GuiException naming the file.
                    if ( MessagesDialog.confirmMessage("Deseja salvar", "Deseja salvar o arquivo ?") ) {
                        saveToFile(file);
                    }
                    else {
                        throw new GuiException("Não foi possível abrir o arquivo informado.\nCertifique-se que contém o programa apropriado para visualizar o arquivo informado.\nArquivo: "+file.getName(), e.getStackTrace());
                    }
                }
            }
        }
    }

    public static void printFile(File file) throws GuiException {
        if (!Desktop.isDesktopSupported()) {
            System.err.println("Desktop is not supported (fatal)");
            throw new GuiException("Desktop não é suportado");
        }

        Desktop desktop = Desktop.getDesktop();
        try {
            desktop.print(file);
        } 
        catch (Exception e) {
            System.err.println(e.getMessage());
            throw new GuiException("Não foi possível imprimir o arquivo informado.\nArquivo: "+file.getName(), e.getStackTrace());
        }
    }

    /**
     * Writes content to java.io.tmpdir under the given name, replacing any file already there, and
     * marks it for deletion when the JVM exits. A null content or an unwritable path surfaces as
     * GuiException.
     */
    public static File saveToTmpFile(String filename, byte[] content) throws GuiException {
        try {
            String toSave = System.getProperty("java.io.tmpdir")+File.separator+filename;
            File file = new File(toSave);
            file.deleteOnExit();
            synchronized (file) {
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(content);
                fos.flush();
                fos.close();
            }
            return file;
        } 
        catch (Exception ex) {
            throw new GuiException(ex);
        }
    }

}
