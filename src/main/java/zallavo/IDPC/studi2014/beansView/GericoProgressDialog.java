/*
 * Shows a non-modal dialog, owned by the main window, whose bar advances one step per timer tick
 * and which disposes itself once it reaches the given number of steps. The bar follows elapsed
 * time, not the progress of any real operation.
 */
package zallavo.IDPC.studi2014.beansView;

import zallavo.IDPC.studi2014.controller.MainCtrl;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/**
 * Finestra che mostra l'avanzamento di un'operazione in un numero dato di passi, poi si chiude.
 */
public class GericoProgressDialog extends JDialog {

	private static final int DURATA_PASSO_MS = 100;
	private final JProgressBar barra;
	private final int passi;

	public GericoProgressDialog(String titolo, String messaggio, int passi) {
		super(MainCtrl.getFinestra(), titolo, false);
		this.passi = passi;
		barra = new JProgressBar(0, passi);
		JPanel pannello = new JPanel(new BorderLayout(5, 5));
		pannello.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		pannello.add(new JLabel(messaggio), BorderLayout.NORTH);
		pannello.add(barra, BorderLayout.CENTER);
		setContentPane(pannello);
		pack();
		setLocationRelativeTo(getOwner());
	}

	public void start() {
		setVisible(true);
		// The timer ticks every 100 ms on the event thread, so the dialog stays open for about
		// passi tenths of a second: 20 steps close it after roughly 2 seconds.
		Timer timer = new Timer(DURATA_PASSO_MS, null);
		timer.addActionListener(e -> {
			barra.setValue(barra.getValue() + 1);
			if (barra.getValue() >= passi) {
				timer.stop();
				dispose();
			}
		});
		timer.start();
	}
}
