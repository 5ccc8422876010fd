/*
 * Checks the clock through its private step method, called by reflection so each step is exact and
 * needs no timing, and through its getters for time and speed.
 */
package rai.xfuzzy.depuradora.funcion;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import javax.swing.JLabel;

import org.junit.Test;

/**
 * The clock's rollover and the bounds of its speed.
 */
public class RelojTest {

	/**
	 * Moves the clock the given number of steps of Reloj.INCREMENTO seconds, as its thread does.
	 */
	public static void avanza(Reloj reloj, int pasos) throws Exception {
		Method m = Reloj.class.getDeclaredMethod("avanza");
		m.setAccessible(true);
		for (int i = 0; i < pasos; i++)
			m.invoke(reloj);
	}

	@Test
	public void elRelojPasaDeMinutoDeHoraYDeDia() throws Exception {
		JLabel etiqueta = new JLabel();
		Reloj reloj = new Reloj(etiqueta);
		// Six steps give one minute, so a step is 10 s; 360 steps in all give an hour, 8639 give
		// 86390 s, and the next step reaches 86400 and rolls over to 0.
		avanza(reloj, 6);
		assertEquals("00:01:00", etiqueta.getText());
		avanza(reloj, 354);
		assertEquals("01:00:00", etiqueta.getText());
		avanza(reloj, 8279);
		assertEquals("23:59:50", etiqueta.getText());
		assertEquals(86390, reloj.getTiempo());
		avanza(reloj, 1);
		assertEquals("00:00:00", etiqueta.getText());
		assertEquals(0, reloj.getTiempo());
	}

	@Test
	public void laVelocidadVaDeUnoAMilMilisegundos() {
		Reloj reloj = new Reloj(new JLabel());
		// Starting from 100 ms, each acelera halves with integer division (25 becomes 12) and
		// stops at 1; each desacelera doubles and stops at 1000, so 512 doubled is held at 1000.
		int[] acelerando = {50, 25, 12, 6, 3, 1, 1};
		for (int paso : acelerando) {
			reloj.acelera();
			assertEquals(paso, reloj.getAvance());
		}
		int[] frenando = {2, 4, 8, 16, 32, 64, 128, 256, 512, 1000, 1000};
		for (int paso : frenando) {
			reloj.desacelera();
			assertEquals(paso, reloj.getAvance());
		}
	}
}
