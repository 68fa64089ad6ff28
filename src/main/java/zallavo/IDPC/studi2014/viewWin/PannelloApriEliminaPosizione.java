/*
 * Shows stored positions in a read-only, sortable, single-selection table with one confirm button
 * whose text and listener come from the caller. Double-clicking a row clicks that button, so both
 * paths reach the same listener. getRigaSelezionata returns the model row, which matches the index
 * in the list passed in because rows are added in list order.
 */
package zallavo.IDPC.studi2014.viewWin;

import zallavo.IDPC.v1.pdf.datamodel.ElementoElencoPosizioni;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Elenco delle posizioni memorizzate, da aprire, eliminare o predisporre per il trasferimento. La
 * colonna 0 e' il numero della riga, le colonne 1..10 quelle di ElementoElencoPosizioni.
 */
public class PannelloApriEliminaPosizione extends JPanel {

	private static final String[] COLONNE = { "N.", "Codice fiscale", "Studio", "Codice attivita'", "Progressivo",
			"Anno", "Cognome e nome / Denominazione", "Ricavo dichiarato", "Ricavo minimo", "Ricavo puntuale", "Note" };

	/**
	 * Tabella dei risultati, ordinabile per colonna.
	 */
	public static class PanListaRisultati extends JScrollPane {

		private final JTable tabellaRisultati;
		private final TableRowSorter<TableModel> tabellaRisultatiSorter;

		private PanListaRisultati(List<ElementoElencoPosizioni> posizioni) {
			// Overriding isCellEditable makes every cell read-only.
			DefaultTableModel modello = new DefaultTableModel(COLONNE, 0) {
				public boolean isCellEditable(int riga, int colonna) {
					return false;
				}
			};
			// Column 0 holds a 1-based row number as a string, fixed at load time, so it travels
			// with its row when the table is sorted.
			int numero = 1;
			for (ElementoElencoPosizioni p : posizioni) {
				modello.addRow(new Object[] { String.valueOf(numero++), p.getCf(), p.getCodiceStudio(),
						p.getCodiceAttivita(), p.getProgressivo(), p.getAnno(), p.getCognomeNomeDenominazione(),
						p.getRicavoDichiarato(), p.getRicavoMinimo(), p.getRicavoPuntuale(), p.getNote() });
			}
			tabellaRisultati = new JTable(modello);
			tabellaRisultati.setName("TabellaRisultati");
			tabellaRisultati.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tabellaRisultatiSorter = new TableRowSorter<TableModel>(modello);
			tabellaRisultati.setRowSorter(tabellaRisultatiSorter);
			// Preselects the first row when the list is not empty, so a row is selected from the
			// start.
			if (modello.getRowCount() > 0)
				tabellaRisultati.setRowSelectionInterval(0, 0);
			setViewportView(tabellaRisultati);
		}

		public JTable getTabellaRisultati() {
			return tabellaRisultati;
		}

		public TableRowSorter<TableModel> getTabellaRisultatiSorter() {
			return tabellaRisultatiSorter;
		}

		/**
		 * @return la riga del modello selezionata, -1 se nessuna
		 */
		public int getRigaSelezionata() {
			int riga = tabellaRisultati.getSelectedRow();
			// With the sorter, view rows and model rows can differ: after sorting, view row 0 may
			// be model row 4, so the view index is converted. -1 is returned unchanged when
			// nothing is selected.
			return riga < 0 ? -1 : tabellaRisultati.convertRowIndexToModel(riga);
		}
	}

	private final PanListaRisultati panListaRisultati;

	public PannelloApriEliminaPosizione(String titolo, List<ElementoElencoPosizioni> posizioni, String testoConferma,
			ActionListener conferma) {
		super(new BorderLayout());
		setBorder(BorderFactory.createTitledBorder(titolo));
		panListaRisultati = new PanListaRisultati(posizioni);
		add(panListaRisultati, BorderLayout.CENTER);
		JButton bottone = new JButton(testoConferma);
		bottone.setName("Conferma");
		bottone.addActionListener(conferma);
		panListaRisultati.getTabellaRisultati().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Only double clicks count; doClick fires the button's listeners as if it were
				// pressed.
				if (e.getClickCount() == 2)
					bottone.doClick();
			}
		});
		JPanel bottoni = new JPanel(new FlowLayout(FlowLayout.LEFT));
		bottoni.add(bottone);
		add(bottoni, BorderLayout.SOUTH);
	}

	public PanListaRisultati getPanListaRisultati() {
		return panListaRisultati;
	}
}
