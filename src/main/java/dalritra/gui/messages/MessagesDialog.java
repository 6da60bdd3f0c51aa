package dalritra.gui.messages;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;

import dalritra.exceptions.GuiException;
import dalritra.gui.FrameConfig;
import dalritra.gui.UserComponentSession;
import dalritra.gui.components.label.Label;
import dalritra.gui.components.scroll.Scroll;
import dalritra.gui.components.text.PasswordField;
import dalritra.gui.components.text.TextField;
import dalritra.gui.images.Imagens;

public class MessagesDialog
{

    private static MessagesDialog md = null;

    public static int VL_CONFIRM = 1;
    public static int VL_SIM = 2;
    public static int VL_NAO = 3;
    public static int VL_CANCEL = 4;
    private boolean retorno = false;

    private MessagesDialog()
    {
    }

    /**
     * Exibe uma mensagem de texto html (informativa) com barra de rolagem
     * @param window
     * @param title
     * @param content
     * @param preferredSize
     */
    public static void htmlMessage(java.awt.Window window, final String title, final String content, Dimension preferredSize)
    {
        // Blank or null content shows no dialog at all; unlike textMessage, the title is passed
        // through as given, even when null.
        if (content == null || content.trim().isEmpty())
            return;
        if (preferredSize == null)
            preferredSize = new Dimension(550, 200);
        Scroll scrollPane = new Scroll(new Label(content));
        scrollPane.setPreferredSize(preferredSize);
        JTextPane textArea = new JTextPane();
        // The HTML content type must be set before setText, or the markup would be shown as plain
        // text.
        textArea.setContentType("text/html");
        textArea.setText(content);
        textArea.setMargin(new Insets(5, 5, 5, 5));
        textArea.setEditable(false);
        // The text pane replaces the label as the viewport's view, so the scroll pane shows only
        // the text pane.
        scrollPane.getViewport().setView(textArea);
        scrollPane.setVerticalScrollBarPolicy(Scroll.VERTICAL_SCROLLBAR_AS_NEEDED);

        JOptionPane.showMessageDialog(window, scrollPane, title, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Exibe uma mensagem de texto (informativa) com barra de rolagem
     * @param window
     * @param title
     * @param content
     * @param preferredSize
     */
    public static void textMessage(java.awt.Window window, String title, final String content, Dimension preferredSize)
    {
        // Null or blank content returns at once without a dialog, so callers may pass empty output
        // freely.
        if (content == null || content.trim().isEmpty())
            return;
        if (title == null || title.trim().isEmpty())
            title = "Mensagem";
        if (preferredSize == null)
            preferredSize = new Dimension(550, 200);
        Scroll scrollPane = new Scroll(new Label(content));
        scrollPane.setPreferredSize(preferredSize);
        // Word wrapping keeps long lines inside the preferred width, so only vertical scrolling is
        // needed.
        JTextArea textArea = new JTextArea(content);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setMargin(new Insets(5, 5, 5, 5));
        textArea.setEditable(false);
        scrollPane.getViewport().setView(textArea);
        scrollPane.setVerticalScrollBarPolicy(Scroll.VERTICAL_SCROLLBAR_AS_NEEDED);

        JOptionPane.showMessageDialog(window, scrollPane, title, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Exibe uma mensagem de texto de erro com barra de rolagem
     * @param formParent
     * @param title
     * @param content
     */
    public static void textErrorMessage(java.awt.Component formParent, String title, final String content)
    {
        textErrorMessage(formParent, title, content, null);
    }

    /**
     * Exibe uma mensagem de texto de erro com barra de rolagem
     * @param formParent
     * @param title
     * @param content
     * @param preferredSize
     */
    public static void textErrorMessage(java.awt.Component formParent, String title, final String content, Dimension preferredSize)
    {
        // Same rules as textMessage: blank content shows nothing, a blank title becomes "Mensagem"
        // and a null size becomes 550x200.
        if (content == null || content.trim().isEmpty())
            return;
        if (title == null || title.trim().isEmpty())
            title = "Mensagem";
        if (preferredSize == null)
            preferredSize = new Dimension(550, 200);
        Scroll scrollPane = new Scroll(new Label(content));
        scrollPane.setPreferredSize(preferredSize);
        JTextArea textArea = new JTextArea(content);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setMargin(new Insets(5, 5, 5, 5));
        textArea.setEditable(false);
        scrollPane.getViewport().setView(textArea);
        scrollPane.setVerticalScrollBarPolicy(Scroll.VERTICAL_SCROLLBAR_AS_NEEDED);

        JOptionPane.showMessageDialog(formParent, scrollPane, title, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Exibe uma mensagem de texto (informativa) com barra de rolagem
     * @param window
     * @param title
     * @param content
     */
    public static void textMessage(java.awt.Window window, String title, final String content)
    {
        textMessage(window, title, content, null);
    }

    /**
     * Exibe uma mensagem de texto (informativa) com barra de rolagem
     * @param window
     * @param content
     */
    public static void textMessage(java.awt.Window window, final String content)
    {
        textMessage(window, null, content);
    }

    /**
     * Exibe uma mensagem de sucesso
     * @param formParent
     * @param message
     */
    public static void successMessage(java.awt.Component formParent, String message)
    {
        successMessage(formParent, "Operação concluída", message);
    }

    /**
     * Exibe uma mensagem de sucesso
     * @param formParent
     * @param title
     * @param message
     */
    public static void successMessage(java.awt.Component formParent, String title, String message)
    {
        Icon icone = Imagens.getInstance().createIcon("success.png");
        JOptionPane.showMessageDialog(formParent, message, title, JOptionPane.INFORMATION_MESSAGE, icone);
    }

    /**
     * Lazily created shared instance; inputPassword(String, String) is an instance method and is
     * reached through it.
     */
    public static MessagesDialog getInstance()
    {
        if (md == null)
            md = new MessagesDialog();

        return md;
    }

    /**
     * @param msg
     * @return true se confirmar
     */
    public static boolean deleteMessage(String msg)
    {
        // cria um array de String para as opções do dialogo de confirmacao
        final Object[] options =
            { "Confirmar", "Cancelar" };

        // YES_OPTION is 0, the index of "Confirmar"; "Cancelar" (1) and closing the window
        // (CLOSED_OPTION, -1) both give false.
        int opcao = JOptionPane.showOptionDialog(null, msg, "Excluir!", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
        if (opcao == JOptionPane.YES_OPTION)
            return true;
        else
            return false;

    }

    /**
     * Mostra uma mensagem de confirmação
     * 
     * @param title título da janela
     * @param msg mensagem
     * @return true se confirmar
     */
    public static boolean confirmMessage(java.awt.Component formParent, String title, String msg)
    {
        // cria um array de String para as opções do dialogo de confirmacao
        final Object[] options =
            { "Confirmar", "Cancelar" };

        int opcao = JOptionPane.showOptionDialog(formParent, msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
        if (opcao == JOptionPane.YES_OPTION)
            return true;
        else
            return false;

    }

    /**
     * @deprecated
     */
    @Deprecated
    public static boolean confirmMessage(String title, String msg)
    {
        return confirmMessage(null, title, msg);
    }

/**
     * @deprecated
     */
    @Deprecated
    public static boolean confirmMessageSimNao(String title, String msg)
    {
        return confirmMessageSimNao(null, title, msg);
    }
    
    /**
     * Mostra uma mensagem de confirmação
     * 
     * @param title título da janela
     * @param msg mensagem
     * @return true se confirmar
     */
    public static boolean confirmMessageSimNao(java.awt.Component formParent, String title, String msg)
    {
        // cria um array de String para as opções do dialogo de confirmacao
        final Object[] options =
            { "Sim", "Não" };

        int opcao = JOptionPane.showOptionDialog(formParent, msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
        if (opcao == JOptionPane.YES_OPTION)
            return true;
        else
            return false;

    }

    /**
     * Gera uma mensagem com texto em scrollpane
     * 
     * @param title
     * @param msg
     * @param dimension tamanho do scroll
     */
    public static void informMessageScrollable(java.awt.Component formParent, String title, String msg, Dimension dimension)
    {
        // The default size here is 400x300, not the 550x200 used by the text message methods.
        if (dimension == null)
            dimension = new Dimension(400, 300);
        JTextArea textArea = new JTextArea(msg);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setEditable(false);
        JScrollPane scrollPane = new JScrollPane(textArea);
        scrollPane.setPreferredSize(dimension);
        JOptionPane.showMessageDialog(formParent, scrollPane, title, JOptionPane.INFORMATION_MESSAGE);

    }

    /**
     * Mostra uma mensagem de confirmação com texto em scrollpane
     * 
     * @param title título da janela
     * @param msg mensagem
     * @param dimension tamanho do scroll
     * @return true se confirmar
     */
    public static boolean confirmMessageSimNaoScrollable(java.awt.Component formParent, String title, String msg,
            Dimension dimension)
    {
        if (dimension == null)
            dimension = new Dimension(400, 300);
        // cria um array de String para as opções do dialogo de confirmacao
        final Object[] options =
            { "Sim", "Não" };

        JTextArea textArea = new JTextArea(msg);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setEditable(false);
        JScrollPane scrollPane = new JScrollPane(textArea);
        scrollPane.setPreferredSize(dimension);

        int opcao = JOptionPane.showOptionDialog(formParent, scrollPane, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
        if (opcao == JOptionPane.YES_OPTION)
            return true;
        else
            return false;

    }

    /**
     * Mostra uma mensagem de confirmação
     * 
     * @param title título da janela
     * @param msg mensagem
     * @param opcoes opções exibidas
     * @return true se a primeira opção for escolhida
     */
    public static boolean confirmMessageOption(String title, String msg, Object[] opcoes)
    {
        // opcoes must hold at least one element, since opcoes[0] is read as the default; only the
        // first option (index 0 == YES_OPTION) gives true.
        int opcao = JOptionPane.showOptionDialog(null, msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]);
        if (opcao == JOptionPane.YES_OPTION)
            return true;
        else
            return false;
    }


    /**
     * Returns the index of the chosen option in opcoes, or JOptionPane.CLOSED_OPTION (-1) when the
     * window is closed.
     */
    public static int confirmMessageOption(java.awt.Component formParent, String title, String msg, Object[] opcoes)
    {
        return JOptionPane.showOptionDialog(formParent, msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]);
    }
    
    /**
     * Confirmacao com opcao de cancelar
     * 
     * @param title
     * @param msg
     * @return VL_SIM, VL_NAO ou VL_CANCEL
     */
    public static int confirmMessageCancel(String title, String msg)
    {
        final Object[] options =
            { "Sim", "Não", "Cancelar" };

        // Closing the window returns CLOSED_OPTION, which falls through to VL_CANCEL, the same as
        // pressing "Cancelar".
        int opcao = JOptionPane.showOptionDialog(null, msg, title, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
        if (opcao == JOptionPane.YES_OPTION)
            return VL_SIM;
        else if (opcao == JOptionPane.NO_OPTION)
            return VL_NAO;
        else
            return VL_CANCEL;

    }

    /**
     * Gera uma mensagem
     * 
     * @param formParent
     * @param msg
     */
    public static void informMessage(java.awt.Component formParent, String msg)
    {
        informMessage(formParent, "Informação!", msg);
    }

    /**
     * Gera uma mensagem
     * 
     * @param formParent
     * @param title
     * @param msg
     */
    public static void informMessage(java.awt.Component formParent, String title, String msg)
    {
        JOptionPane.showMessageDialog(formParent, msg, title, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Solicita um texto ao usuário
     * 
     * @param msg
     * @param title
     */
    public static String inputMessage(String msg, String title)
    {
        return inputMessage((Component) null, msg, title);
    }

    /**
     * Solicita um texto ao usuário
     * 
     * @param frame
     * @param msg
     * @param title
     */
    public static String inputMessage(Component frame, String msg, String title)
    {
        // JOptionPane returns null when the user cancels or closes the dialog, and that null is
        // passed on.
        return JOptionPane.showInputDialog(frame, msg, title, JOptionPane.QUESTION_MESSAGE);

    }

    /**
     * Solicita um texto ao usuário
     * 
     * @param msg
     * @param title
     * @param valorInicial
     */
    public static String inputMessage(String msg, String title, String valorInicial)
    {
        return (String) JOptionPane.showInputDialog(null, msg, title, JOptionPane.QUESTION_MESSAGE, null, null, valorInicial);
    }

    /**
     * Solicita um texto ao usuário
     * 
     * @param frame
     * @param msg
     * @param title
     * @param valorInicial
     */
    public static String inputMessage(Component frame, String msg, String title, String valorInicial)
    {
        return (String) JOptionPane.showInputDialog(frame, msg, title, JOptionPane.QUESTION_MESSAGE, null, null, valorInicial);
    }

    /**
     * Solicita um número inteiro ao usuário
     * 
     * @param frame
     * @param msg
     * @param title
     * @param valorInicial
     */
    public static Integer inputInteger(Component frame, String msg, String title, Integer valorInicial)
    {
        String str = (String) JOptionPane.showInputDialog(frame, msg, title, JOptionPane.QUESTION_MESSAGE, null, null, valorInicial);
        // Cancel (null) and an empty entry both give null.
        if (str == null || str.isEmpty())
            return null;
        try
        {
            // Commas and dots are stripped before parsing, so "1.500" and "1,500" both give 1500,
            // and "2,75" gives 275.
            str = str.replace(",", "");
            str = str.replace(".", "");
            return Integer.parseInt(str);
        } catch (Exception e)
        {
            // Unparsable or out-of-range text, for example "abc" or "3000000000", gives null after
            // printing the stack trace; no dialog is shown.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Trabalha com double.
     * 
     * @param frame
     * @param msg
     * @param title
     * @param valorInicial
     * @return Double com valor
     */
    public static Double inputDouble(Component frame, String msg, String title, String valorInicial)
    {
        String str = (String) JOptionPane.showInputDialog(frame, msg, title, JOptionPane.QUESTION_MESSAGE, null, null, valorInicial);
        // Cancel gives null without an error message; an empty entry goes on to parsing and ends
        // in the error dialog.
        if (str == null)
            return null;

        try
        {
            // First try the text as typed, so "3.5" parses directly.
            return new Double(str);
        } catch (Exception e)
        {
        }
        try
        {
            // Then treat a comma as the decimal separator, so "3,5" becomes 3.5; "1.234,5" becomes
            // "1.234.5" and fails both attempts.
            return new Double(str.replace(",", "."));
        } catch (Exception e)
        {
        }
        // Reached only when both parses failed, so the caller gets null after the error dialog.
        errorMessage(frame, "O valor informado esta incorreto.");
        return null;
    }

    /**
     * Gera janela de input com campo senha
     * 
     * @param msg
     * @param title
     * @return senha informada ou null se cancelado
     */
    public String inputPassword(String msg, String title)
    {
        // retorno lives on the shared instance, so it is reset on every call to keep an earlier
        // confirmation from carrying over.
        retorno = false;
        final JDialog f = new JDialog();
        f.setLayout(new GridBagLayout());
        f.setTitle(title);
        f.setModal(true);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int componentWidth = f.getWidth();
        int componentHeight = f.getHeight();
        f.setLocation((screenSize.width - componentWidth) / 2, // Horizontal
                // centralizado
                (screenSize.height - componentHeight) / 2); // Vertical centralizado

        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(20, 20, 20, 20);
        f.add(panel, gridBagConstraints);

        final JLabel label = new JLabel(msg);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 4, 5, 4);
        panel.add(label, gridBagConstraints);

        final JPasswordField senha = new JPasswordField();
        senha.setPreferredSize(new Dimension(200, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 4, 5, 4);
        panel.add(senha, gridBagConstraints);
        // Pressing Enter in the password field confirms the same way as OK.
        senha.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                retorno = true;
                f.dispose();
            }
        });

        JButton ok = new JButton("OK");
        ok.setPreferredSize(new Dimension(100, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(5, 4, 5, 4);
        panel.add(ok, gridBagConstraints);
        ok.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                retorno = true;
                f.dispose();
            }
        });

        JButton cancelar = new JButton("Cancelar");
        cancelar.setPreferredSize(new Dimension(100, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 4, 5, 4);
        panel.add(cancelar, gridBagConstraints);
        cancelar.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Cancel and closing the window only dispose the dialog, leaving retorno false so
                // the method returns null.
                f.dispose();
            }
        });

        f.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent we)
            {
                f.dispose();
            }
        });

        // pack must come before setVisible so the dialog is sized to its components.
        f.pack();

        // setVisible(true) irá bloquear a Thread quando chamado
        f.setVisible(true);

        // Read only after the modal dialog has been disposed, when one of the listeners above has
        // set or left retorno.
        if (retorno)
            return new String(senha.getPassword());
        else
            return null;

    }

    /**
     * Gera uma mensagem de erro
     * 
     * @param msg
     */
    public static void errorMessage(String msg)
    {
        errorMessage(null, msg);
    }

    /**
     * Gera uma mensagem de erro
     * 
     * @param formParent
     * @param msg
     */
    public static void errorMessage(java.awt.Component formParent, String msg)
    {
        JOptionPane.showMessageDialog(formParent, msg, "Erro!", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Gera uma mensagem de erro
     * 
     * @param window
     * @param title
     * @param msg
     */
    public static void errorMessage(java.awt.Window window, String title, String msg)
    {
        JOptionPane.showMessageDialog(window, msg, title, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Gera uma mensagem de advertencia
     * 
     * @param msg
     */
    public static void warningMessage(String msg)
    {
        JOptionPane.showMessageDialog(null, msg, "Advertência!", JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Gera uma mensagem de advertencia
     * 
     * @param window
     * @param title
     * @param msg
     */
    public static void warningMessage(java.awt.Window window, String title, String msg)
    {
        JOptionPane.showMessageDialog(window, msg, title, JOptionPane.WARNING_MESSAGE);
    }

    /**
     * 
     * Exibe uma exceção ou alerta/inforamcao de acordo com o tipo de mensagem passada
     * 
     * @param ge
     */
    public static void showGuiException(GuiException ge)
    {
        // getTipo() must not be null; any type other than INFORMATION or WARNING is shown as an
        // error.
        if (ge.getTipo().equals(GuiException.INFORMATION))
            informMessage(null, ge.getMessage());
        else if (ge.getTipo().equals(GuiException.WARNING))
            warningMessage(ge.getMessage());
        else
            errorMessage(ge.getMessage());

    }

    /**
     * Exibe uma exceção no padrão dalritra
     * 
     * @param e a exceção
     */
    public static void showException(java.awt.Window window, Exception e)
    {
        String message = null;
        Class classe = e.getClass();
        try
        {
            // getMessage is looked up at runtime on the exception's own class, so an override in a
            // subclass is the one invoked.
            java.lang.reflect.Method m = classe.getMethod("getMessage");
            m.setAccessible(true);
            message = (String) m.invoke(e);
        } catch (Exception ex)
        {
            // A failed lookup shows this error and then nothing else, since message is null below.
            errorMessage("Erro ao obter o metodo getMessage() da Exception.");
            message = null;

        }

        // An exception whose message is null shows no dialog at all.
        if (message == null)
            return;
        else
        {
            try
            {
                // The dialog receives a new Exception carrying only the message text, not the
                // original exception's class or stack trace.
                throw new Exception(
                        message);
            } catch (Exception ex)
            {
                JXErrorDialog.showDialog(window, "Erro!", ex);
            }

        }

    }

    /**
     * Abre a posição na ultima pasta utilizada.
     * 
     * @param formParent
     * @return arquivo selecionado pelo usuário
     */
    public static File openFileChosser(java.awt.Component formParent)
    {
        return openFileChosser(formParent, null);
    }
    
    /**
     * Abre a posição na ultima pasta utilizada.
     * 
     * @param formParent
     * @param isUserDocsByDefault abre na pasta do usuário
     * @param fileName nome de arquivo sugerido
     * @return arquivo selecionado pelo usuário
     */
    public static File openFileChosser(java.awt.Component formParent, boolean isUserDocsByDefault, String fileName)
    {
        // Starts in the folder remembered from the last pick, or in the user's home folder when
        // none is stored yet.
        File dir = UserComponentSession.getInstance().getLastFolder();
        if (dir == null)
            dir = new File(System.getProperty("user.home"));
        JFileChooser fc = new JFileChooser(dir);
        // When requested, the home folder overrides the remembered folder.
        if(isUserDocsByDefault)
            fc.setCurrentDirectory(new File(System.getProperty("user.home")));
        if (fileName != null)
            fc.setSelectedFile(new File(fileName));
        FrameConfig.centralizaComponent(fc);
        int selectedOption = fc.showDialog(formParent, "Salvar");
        // Cancelling returns null and leaves the remembered folder unchanged.
        if (JFileChooser.CANCEL_OPTION == selectedOption)
        {
            return null;
        }

        // Remembers the chosen file's parent folder, so the next chooser opens there.
        UserComponentSession.getInstance().setLastFolder(fc.getSelectedFile().getParentFile());
        return fc.getSelectedFile();

    }

    
    
    /**
     * Abre a posição na ultima pasta utilizada.
     * 
     * @param formParent
     * @param fileName nome de arquivo sugerido
     * @return arquivo selecionado pelo usuário
     */
    public static File openFileChosser(java.awt.Component formParent, String fileName)
    {
        return openFileChosser(formParent, false, fileName);

    }

    public static String optionMessage(java.awt.Component formParent, String question, String options)
    {
        return optionMessage(formParent, question, "Escolha entre as opções", options);
    }

    /**
     * Escolheas opcoes de de um jcombobox
     * @param formParent referencia ao formulario que esta sendo chamada a mensagem.
     * @param question pergunta
     * @param title titulo da janela
     * @param options valor,descricao separados por ";".<br/> 
     * Exemplo: rel1.jasper,Rel. Padrao1
     * @return String com o valor da opção escolhida.
     */
    public static String optionMessage(java.awt.Component formParent, String question, String title, String options)
    {
        // options is a list of entries like "value,description;value,description"; null or blank
        // shows a notice and returns null.
        if(options == null || options.trim().isEmpty())
        {
            informMessage(formParent, "Parâmetros inválidos!");
            return null;
        }
        if (question == null || question.equals(""))
            question = "Selecione a opção desejada:";
        String[] opc = options.split(";");
        if (opc == null || opc.length == 0)
            return null;
        String[] desc = new String[opc.length];
        String[] value = new String[opc.length];
        for (int i = 0; i < opc.length; i++)
        {
            // An entry with no comma uses its value as its description too; text after a second
            // comma is ignored.
            String op[] = opc[i].split(",");
            value[i] = op[0];
            if (op.length == 1)
                desc[i] = op[0];
            else
                desc[i] = op[1];
        }
        // A single entry is returned at once without showing a dialog.
        if(value.length == 1)
            return value[0];
        String input = (String) JOptionPane.showInputDialog(formParent, question, title, JOptionPane.QUESTION_MESSAGE, null, desc, "Tennis");
        for (int i = 0; i < value.length; i++)
        {
            // Matching is by description, ignoring case, so with repeated descriptions the first
            // entry's value is returned; cancel (null) matches nothing and gives null.
            if (desc[i].equalsIgnoreCase(input))
            {
                return value[i];
            }
        }
        return null;
    }

    /**
     * 
     * @param formParent
     * @param titulo
     * @param pergunta
     * @param opcoes
     * @return indice da opção escolhida
     */
    public static Integer optionButtonMessage(java.awt.Component formParent, String titulo, String pergunta, String[] opcoes)
    {
        // A null or empty array shows a notice with no parent window and returns null.
        if(opcoes == null || opcoes.length < 1)
        {
            JOptionPane.showMessageDialog(null, "Parâmetros inválidos!");
            return null;
        }
        // With custom options the result is the index of the pressed button in opcoes, or
        // CLOSED_OPTION (-1) when the window is closed.
        return JOptionPane.showOptionDialog(formParent, pergunta, titulo, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, null);
        
    }
    
    /**
     * Exibe um texto editável com barra de rolagem
     * @param formParent
     * @param title
     * @param content
     * @param preferredSize
     * @return texto editado
     */
    public static String inpuTextMessage(java.awt.Component formParent, String title, final String content, Dimension preferredSize)
    {
        // Null content is accepted here and gives an empty editable area.
        if (title == null || title.trim().isEmpty())
            title = "Mensagem";
        if (preferredSize == null)
            preferredSize = new Dimension(550, 200);
        Scroll scrollPane = new Scroll(new Label(content));
        scrollPane.setPreferredSize(preferredSize);
        JTextArea textArea = new JTextArea(content);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setMargin(new Insets(5, 5, 5, 5));
        scrollPane.getViewport().setView(textArea);
        scrollPane.setVerticalScrollBarPolicy(Scroll.VERTICAL_SCROLLBAR_AS_NEEDED);

        // The dialog has only an OK button, so the edited text is returned however the dialog is
        // closed.
        JOptionPane.showMessageDialog(formParent, scrollPane, title, JOptionPane.INFORMATION_MESSAGE);
        return textArea.getText();
    }


    /**
     * Solicita uma senha ao usuário
     * @param window
     * @param title
     * @return senha informada
     */
    public static String inputPassword(java.awt.Window window, String title)
    {
        if (title == null || title.trim().isEmpty())
            title = "Informe a Senha";

        PasswordField pw = new PasswordField();
        pw.setPreferredSize(250);

        // The dialog has only an OK button, so the field's value is returned however the dialog is
        // closed.
        JOptionPane.showMessageDialog(window, pw ,title , JOptionPane.INFORMATION_MESSAGE);
        return pw.getValue();
    }

    /**
     * Solicita um texto ao usuário
     * @param window
     * @param title
     * @return texto informado
     */
    public static String inputTextField(java.awt.Window window, String title)
    {
        if (title == null || title.trim().isEmpty())
            title = "Informe um texto";

        TextField pw = new TextField();
        pw.setPreferredSize(250);

        JOptionPane.showMessageDialog(window, pw ,title , JOptionPane.INFORMATION_MESSAGE);
        return pw.getValue();
    }
    
    
    /**
     * Exibe um texto editável com barra de rolagem
     * @param formParent
     * @param title
     * @param content
     * @return texto editado
     */
    public static String inpuTextMessage(java.awt.Component formParent, String title, final String content)
    {
        return inpuTextMessage(formParent, title, content, null);
    }

    /**
     * Exibe um texto editável com barra de rolagem
     * @param formParent
     * @param content
     * @return texto editado
     */
    public static String inpuTextMessage(java.awt.Component formParent, final String content)
    {
        return inpuTextMessage(formParent, null, content);
    }
    
    /**
     * Exibe um texto editável com barra de rolagem
     * @param formParent
     * @param content
     * @param preferredSize
     * @return texto editado
     */
    public static String inpuTextMessage(java.awt.Component formParent, final String content, Dimension preferredSize)
    {
        return inpuTextMessage(formParent, null, content, preferredSize);
    }   
    
    public static void main(String[] args)
    {
        // Only one entry is given here, so optionMessage returns "rel1.jasper" without opening a
        // dialog.
        System.out.println(MessagesDialog.optionMessage(null, "Selecione o modelo de declaração desejado:", "rel1.jasper,Rel. Padrao1"));
    }

 
}
