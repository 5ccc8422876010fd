/*
 * Checks the window's limits: at most 30 bathers, wind held in 1..200 with the flag changing
 * between 19 and 21 and between 39 and 41, and a time of use running from the first bather in to
 * the last one out.
 */
package rai.xfuzzy.depuradora.interfaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import org.junit.Rule;
import org.junit.Test;

/**
 * The rules of the window's jobs: the cap on bathers, the wind's bounds and flags, and the time
 * of use.
 */
public class ReglasTest {
	@Rule
	public Ventana v = new Ventana();

	@Test
	public void noHayMasDeTreintaBanistas() throws Exception {
		// The 31st click adds nobody.
		v.clic("labelUsuarios", 31);
		assertEquals(30, ((JPanel) v.campo("espera")).getComponentCount());
		assertEquals(30, v.gestor().getNumUsuarios());
		assertEquals("30", v.etiqueta("labelUsuariosText").getText());
	}

	/**
	 * The file name of the flag image, taken as the text after the last slash of its icon's
	 * description.
	 */
	private String bandera() throws Exception {
		String ruta = ((ImageIcon) v.etiqueta("labelViento").getIcon()).getDescription();
		return ruta.substring(ruta.lastIndexOf('/') + 1);
	}

	@Test
	public void elVientoVaDeUnoADoscientosYCambiaLaBandera() throws Exception {
		// At 1 a drop stays at 1; nine raises of 2 give 19, still the plain flag; 21 to 39 show
		// the moderate flag and 41 the strong one, and the way down mirrors this; 100 raises from
		// 19 would pass 200 and stop there.
		v.clic("disminuyeViento", 1);
		assertEquals(1, v.gestor().getFuerzaViento());
		v.clic("aumentaViento", 9);
		assertEquals("bandera.jpg", bandera());
		v.clic("aumentaViento", 1);
		assertEquals("21", v.etiqueta("labelVientoText").getText());
		assertEquals("viento_moderado.jpg", bandera());
		v.clic("aumentaViento", 9);
		assertEquals("viento_moderado.jpg", bandera());
		v.clic("aumentaViento", 1);
		assertEquals("viento_fuerte.jpg", bandera());
		v.clic("disminuyeViento", 1);
		assertEquals("viento_moderado.jpg", bandera());
		v.clic("disminuyeViento", 9);
		assertEquals("viento_moderado.jpg", bandera());
		v.clic("disminuyeViento", 1);
		assertEquals("19", v.etiqueta("labelVientoText").getText());
		assertEquals("bandera.jpg", bandera());
		v.clic("aumentaViento", 100);
		assertEquals(200, v.gestor().getFuerzaViento());
		assertEquals("200", v.etiqueta("labelVientoText").getText());
	}

	@Test
	public void elTiempoDeUsoVaDelPrimeroQueEntraAlUltimoQueSale() throws Exception {
		// With the thread stopped, time moves only through avanza, so the sums are exact.
		v.paraReloj();
		v.clic("labelUsuarios", 2);
		JPanel espera = (JPanel) v.campo("espera");
		Usuario a = (Usuario) espera.getComponent(0);
		Usuario b = (Usuario) espera.getComponent(1);
		Ventana.clic(a, 1);
		v.avanza(10);
		Ventana.clic(b, 1);
		v.avanza(10);
		Ventana.clic(a, 1);
		// a has left but b is still in the pool, so nothing is added yet.
		assertEquals(0, v.gestor().getTiempoAcumulado());
		v.avanza(10);
		Ventana.clic(b, 1);
		// 30 steps of 10 s from a's entry to b's exit give 300.
		assertEquals(300, v.gestor().getTiempoAcumulado());
		assertTrue(v.gestor().piscinaVacia());
	}
}
