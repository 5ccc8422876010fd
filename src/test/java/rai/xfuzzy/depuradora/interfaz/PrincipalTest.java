/*
 * Opens the program's window afresh for each test through the Ventana rule, works it with mouse
 * events and reads its private fields back. Checks cover the clock, the bathers, the wind, the
 * logic and the implication. Checks that depend on time poll with Ventana.espera, since the clock
 * runs on its own thread and labels change later.
 */
package rai.xfuzzy.depuradora.interfaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.junit.Rule;
import org.junit.Test;

/**
 * One test for each job of the window, run on the window that Principal.main opens.
 */
public class PrincipalTest {
	@Rule
	public Ventana v = new Ventana();

	@Test
	public void arrancaConTodasLasImagenesYElRelojEnMarcha() throws Exception {
		assertEquals("Principal", v.frame.getTitle());
		assertTrue(v.frame.isShowing());
		assertNotNull(v.frame.getIconImage());
		// An icon width above 0 shows that each image file was found and loaded.
		for (String nombre : new String[] {"piscina", "labelUsuarios", "labelViento", "labelDepuradora"})
			assertTrue(nombre, ((ImageIcon) v.etiqueta(nombre).getIcon()).getIconWidth() > 0);
		assertEquals(100, v.reloj().getAvance());
		JLabel reloj = v.etiqueta("labelReloj");
		// Each step adds 10 s, so the clock shows whole tens of seconds, and soon after start it
		// is still within the first ten minutes.
		Ventana.espera(() -> reloj.getText().matches("00:0[0-9]:[0-5]0"));
		String antes = reloj.getText();
		Ventana.espera(() -> !reloj.getText().equals(antes));
	}

	@Test
	public void losBotonesDelRelojCambianSuVelocidad() throws Exception {
		v.clic("aceleraTiempo", 1);
		assertEquals(50, v.reloj().getAvance());
		v.clic("desaceleraTiempo", 2);
		assertEquals(200, v.reloj().getAvance());
	}

	@Test
	public void unClicEnElBanistaCreaUnUsuarioEnEspera() throws Exception {
		v.clic("labelUsuarios", 1);
		Component[] espera = ((JPanel) v.campo("espera")).getComponents();
		assertEquals(1, espera.length);
		assertTrue(espera[0] instanceof Usuario);
		// The new bather lands in the top left of the waiting panel, with x at most 300 and y at
		// most 100, and is 50 pixels wide.
		assertTrue(espera[0].getX() <= 300 && espera[0].getY() <= 100);
		assertEquals(50, espera[0].getWidth());
		assertEquals("1", v.etiqueta("labelUsuariosText").getText());
	}

	@Test
	public void unBanistaEntraEnLaPiscinaYSale() throws Exception {
		v.clic("labelUsuarios", 1);
		JPanel espera = (JPanel) v.campo("espera");
		JLabel piscina = v.etiqueta("piscina");
		Usuario us = (Usuario) espera.getComponent(0);
		Ventana.clic(us, 1);
		assertEquals(piscina, us.getParent());
		assertTrue(us.estaEnPiscina());
		assertEquals(1, v.gestor().getUsuariosPiscina());
		long entrada = v.reloj().getTiempo();
		// Waiting for the clock to move gives the stay a length above zero, so the accumulated
		// time must grow when the bather leaves.
		Ventana.espera(() -> v.reloj().getTiempo() > entrada);
		Ventana.clic(us, 1);
		assertEquals(espera, us.getParent());
		assertTrue(v.gestor().piscinaVacia());
		assertTrue(v.gestor().getTiempoAcumulado() > 0);
	}

	@Test
	public void losBotonesDelVientoMuevenSuFuerza() throws Exception {
		// Wind starts at 1 and moves by 2: two raises give 5, one drop gives 3.
		v.clic("aumentaViento", 2);
		assertEquals(5, v.gestor().getFuerzaViento());
		v.clic("disminuyeViento", 1);
		assertEquals(3, v.gestor().getFuerzaViento());
		assertEquals("3", v.etiqueta("labelVientoText").getText());
	}

	@Test
	public void losBotonesDeLogicaEligenUnaSola() throws Exception {
		JRadioButton minimo = (JRadioButton) v.campo("ratioMinimo");
		JRadioButton producto = (JRadioButton) v.campo("ratioProducto");
		JRadioButton luka = (JRadioButton) v.campo("ratioLuka");
		// The logic reads 1 for product, 2 for Lukasiewicz and 0 for minimum, and only the pressed
		// button stays selected.
		v.pulsa("ratioProducto");
		assertEquals(1, v.gestor().getLogica());
		assertTrue(producto.isSelected());
		assertFalse(minimo.isSelected() || luka.isSelected());
		v.pulsa("ratioLuka");
		assertEquals(2, v.gestor().getLogica());
		assertFalse(minimo.isSelected() || producto.isSelected());
		v.pulsa("ratioMinimo");
		assertEquals(0, v.gestor().getLogica());
		assertFalse(producto.isSelected() || luka.isSelected());
	}

	@Test
	public void laCasillaRegeneradoraEligeLaImplicacion() throws Exception {
		JCheckBox casilla = (JCheckBox) v.campo("tipoImplicacion");
		// isMandani is true at start, and each click on the box flips it.
		assertTrue(v.gestor().isMandani());
		casilla.doClick();
		assertFalse(v.gestor().isMandani());
		casilla.doClick();
		assertTrue(v.gestor().isMandani());
	}

	/**
	 * 22 bathers, one of them in the pool from the start of the day, and wind 15 all day: by the
	 * rules, 5.892857 h for the minimum (21214 s), 6.15 h for the product (22140 s) and 6.75 h for
	 * Lukasiewicz (24300 s), for any time of use from 8 to 24 hours.
	 */
	@Test
	public void aMedianocheLaDepuradoraSeEnciendeYElDiaEmpiezaDeCero() throws Exception {
		v.clic("labelUsuarios", 22);
		Ventana.clic(((JPanel) v.campo("espera")).getComponent(0), 1);
		// Seven raises take the wind from 1 to 15, and seven speedups take the step from 100 ms to
		// 1 ms, so the day reaches midnight quickly.
		v.clic("aumentaViento", 7);
		v.pulsa("ratioLuka");
		v.clic("aceleraTiempo", 7);
		JLabel horas = v.etiqueta("labelDepuradoraTiempoText");
		// The hours label leaving "0" marks the day's result.
		Ventana.espera(() -> !horas.getText().equals("0"));
		assertEquals("6.75", horas.getText());
		// Results are shown in seconds: 6.75 h times 3600 is 24300, and 5.892857 h gives 21214.28,
		// shown as 21214.
		assertEquals("21214", v.etiqueta("labelResultadoMin").getText());
		assertEquals("22140", v.etiqueta("labelResultadoProd").getText());
		assertEquals("24300", v.etiqueta("labelResultadoLuka").getText());
		// The countdown may already have ticked, so the remaining time is at most the full 24300.
		assertTrue(Integer.parseInt(v.etiqueta("labelDepuradoraRestanteText").getText()) <= 24300);
		// The new day clears the counters first; the panels and labels may lag behind the Gestor,
		// so they are awaited too.
		Ventana.espera(() -> v.gestor().getNumUsuarios() == 0);
		assertEquals(0, v.gestor().getTiempoAcumulado());
		assertEquals(0, v.gestor().getUsuariosPiscina());
		JLabel piscina = v.etiqueta("piscina");
		JPanel espera = (JPanel) v.campo("espera");
		JLabel usuarios = v.etiqueta("labelUsuariosText");
		Ventana.espera(() -> piscina.getComponentCount() == 0 && espera.getComponentCount() == 0
				&& usuarios.getText().equals("0"));
	}

	/**
	 * An empty day with wind 1 gives 1.5 h by the rules, so the count starts from 5400 s.
	 */
	@Test
	public void laCuentaAtrasLlegaACeroConLaDepuradoraParpadeando() throws Exception {
		// Exceptions from any thread, such as the clock's or the event thread, are gathered here
		// so that they fail the test at the end.
		List<Throwable> errores = Collections.synchronizedList(new ArrayList<Throwable>());
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> errores.add(e));
		JLabel dep = v.etiqueta("labelDepuradora");
		int[] ocultada = new int[1];
		dep.addComponentListener(new ComponentAdapter() {
			public void componentHidden(ComponentEvent e) {
				ocultada[0]++;
			}
		});
		JLabel restante = v.etiqueta("labelDepuradoraRestanteText");
		List<Integer> cuenta = Collections.synchronizedList(new ArrayList<Integer>());
		// Records, in order, every value that the remaining-time label shows.
		restante.addPropertyChangeListener("text", e -> cuenta.add(Integer.valueOf((String) e.getNewValue())));
		v.clic("aceleraTiempo", 7);
		Ventana.espera(() -> cuenta.contains(0));
		// The label must have been hidden at least once, which is the blinking, and be shown again
		// at the end.
		Ventana.espera(() -> dep.isVisible() && ocultada[0] > 0);
		assertEquals("5400", v.etiqueta("labelResultadoMin").getText());
		// The default handler is cleared before the asserts, so it does not outlive this test.
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertEquals(Integer.valueOf(5400), cuenta.get(0));
		assertTrue(cuenta.size() > 2);
		// Each value must be lower than the one before, as the count only goes down.
		for (int i = 1; i < cuenta.size(); i++)
			assertTrue(cuenta.get(i) < cuenta.get(i - 1));
		assertEquals(Integer.valueOf(0), cuenta.get(cuenta.size() - 1));
		assertTrue(errores.isEmpty());
	}

	@Test
	public void inicializarSistemaPoneAceroLosContadores() throws Exception {
		v.clic("labelUsuarios", 2);
		Ventana.clic(((JPanel) v.campo("espera")).getComponent(0), 1);
		v.gestor().setFuerzaVientoAcumulada(7);
		v.gestor().setTiempoAcumulado(100);
		v.frame.inicializarSistema();
		assertEquals(0, v.gestor().getFuerzaVientoAcumulada());
		assertEquals(0, v.gestor().getNumUsuarios());
		assertEquals(0, v.gestor().getTiempoAcumulado());
		assertEquals(0, v.gestor().getUsuariosPiscina());
	}
}
