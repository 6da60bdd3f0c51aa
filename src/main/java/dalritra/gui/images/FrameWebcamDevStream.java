/*
 * Shows a non-resizable dialog that reads from the /dev/video0 device on a background thread and
 * paints each frame it can decode onto the dialog. On the button press it saves the latest frame
 * as a JPEG in the temporary directory and hands that file to the IResultConsulta callback.
 * startCapture must be called to build the window, open the device and start the thread, because
 * the constructor only stores the callback. The reader thread and the button handler share the
 * image, the stream field and the thread reference. The thread ends once the dialog is no longer
 * visible.
 */
package dalritra.gui.images;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.FileImageOutputStream;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import dalritra.gui.consulta.IResultConsulta;
import dalritra.gui.messages.MessagesDialog;

public class FrameWebcamDevStream extends JDialog {

	private static final long serialVersionUID = 2315068324691115143L;

	private JPanel panel;

	private JPanel panelImagem;

	private JButton buttonCapturar;

	/**
	 * Running total of bytes read from the device; the reader adds each read's count, and only
	 * setOffset changes it otherwise.
	 */
	private int offset = 0;

	/**
	 * Latest decoded frame; until one is decoded this is a blank 1024x768 RGB image, and that is
	 * what a capture would save.
	 */
	private BufferedImage image = new BufferedImage(1024, 768, BufferedImage.TYPE_INT_RGB);

	/**
	 * Read buffer sized for one 1024x768 frame at three bytes per pixel: 3 * 1024 * 768 =
	 * 2,359,296 bytes.
	 */
	private byte[] bytes = new byte[3 * 1024 * 768];

	private InputStream is = null;

	private IResultConsulta<File> result = null;

	private Runnable  runnable;

	private Thread t;

	/**
	 * Only the callback is kept; nothing is built or opened until startCapture.
	 */
	public FrameWebcamDevStream(Window owner, File referencia, IResultConsulta<File> resultConsulta) {
		super(owner);
		this.result = resultConsulta;
	}

	public void startCapture() {

		setTitle("Webcam...");

		setVisible(true);
		setResizable(false);

		setSize(new Dimension(640 + 6, 480 + 40));

		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		int width = getSize().width;
		int height = getSize().height;
		// Centers the dialog: on a 1920x1080 screen the 646x520 size gives x = (1920 - 646) / 2 =
		// 637 and y = (1080 - 520) / 2 = 280.
		int x = (dim.width - width) / 2;
		int y = (dim.height - height) / 2;

		setLocation(x, y);

		panel = new JPanel(new BorderLayout());
		buttonCapturar = new JButton("Capturar Imagem");
		panelImagem = new JPanel();
		panelImagem.setBorder(BorderFactory.createEtchedBorder());

		this.getContentPane().add(panel);
		panel.add(panelImagem, BorderLayout.CENTER);
		panel.add(buttonCapturar, BorderLayout.SOUTH);
		
		// Capture saves the current frame, then, whatever the outcome of the save, interrupts the
		// reader, closes and clears the stream and disposes the dialog; disposing also ends the
		// reader loop, because the dialog is no longer visible.
		buttonCapturar.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent event) {
				
				synchronized (event) {
					try {
						saveResizedImage(image, 1024, 768);
						System.out.println("interrompido...: " + t.isAlive());
					} catch (IOException e) {
						 e.printStackTrace();
					 } finally {
						 t.interrupt();
						 try {
							// without a device there is no stream to close
							if (is != null) {
								is.close();
							}
							is = null;
						} catch (IOException e) {
							e.printStackTrace();
						}
						 FrameWebcamDevStream.this.dispose();
					 }
				}
			}
		});
		
		File file = new File("/dev/video0");

		// If the device cannot be opened, the user is told, is stays null and no close listener is
		// added; the capture loop then returns on its first pass.
		try {
			is = new FileInputStream(file);

			// A title-bar close shuts the device stream before disposing; if the close fails, the
			// error is shown and the dialog is not disposed.
			this.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent windowEvent) {
					try {
						is.close();
						FrameWebcamDevStream.this.dispose();
					} catch (IOException e) {
						e.printStackTrace();
						MessagesDialog.errorMessage(rootPane, "N\u00e3o foi poss\u00edvel iniciar a Webcam.");
					}
				}

			});

		} catch (FileNotFoundException e1) {
			MessagesDialog.errorMessage(rootPane, "N\u00e3o foi poss\u00edvel iniciar a Webcam.");
		}

		runnable = new Runnable() {

			@Override
			public void run() {
				
				// Each pass reads once and tries a decode. A NullPointerException just moves on to
				// the next pass, while an IOException shows the error and ends the thread.
				while (true) {

					if (FrameWebcamDevStream.this.isVisible()) {

						try {

							if (is != null) {

								int numread = is.read(bytes);
								offset += numread;

								InputStream in = new ByteArrayInputStream(bytes);

								in.reset();
								// The whole buffer is decoded with ImageIO; a frame it cannot decode
								// is not painted, and the last good one stays for the capture.
								BufferedImage frame = ImageIO.read(in);

								if (frame != null) {
									image = frame;
									FrameWebcamDevStream.this.getGraphics().drawImage(image, 0, 0, panelImagem);
								}
								continue;
							}
						} catch (IOException e) {
							MessagesDialog.errorMessage(rootPane, "N\u00e3o foi poss\u00edvel iniciar a Webcam.");
						} catch (NullPointerException e) {
							continue;
						}
						// Reached when the stream is null or after an IOException, so the thread
						// finishes.
						return;

					} else {
						// dialog was closed: stop capturing
						return;
					}
				}
			}
		};

		t = new Thread(runnable);
		t.start();
	}
	


	/**
	 * Writes the image with the first JPEG writer ImageIO offers, in explicit compression mode at
	 * quality 1.0, the highest. It goes to fotoTmp.jpg under java.io.tmpdir, replacing any earlier
	 * capture, and a File for that path is then passed to the callback.
	 */
	private synchronized void saveResizedImage(BufferedImage image, int width, int height) throws IOException {

		Iterator iterator = ImageIO.getImageWritersByFormatName("jpeg");
		ImageWriter writer = (ImageWriter) iterator.next();
		ImageWriteParam iwp = writer.getDefaultWriteParam();
		iwp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		iwp.setCompressionQuality(1F);
		IIOImage img = new IIOImage(image, null, null);
		String caminho = System.getProperty("java.io.tmpdir") + File.separator + "fotoTmp.jpg";
		File file = new File(caminho);
		FileImageOutputStream output = new FileImageOutputStream(file);
		writer.setOutput(output);
		writer.write(null, img, iwp);
		writer.dispose();
		
		this.result.resultConsulta(new File(caminho));
	}


	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

}
