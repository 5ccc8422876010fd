package rai.xfuzzy.depuradora.interfaz;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.rules.ExternalResource;

import rai.xfuzzy.depuradora.funcion.Reloj;
import rai.xfuzzy.depuradora.funcion.RelojTest;
import rai.xfuzzy.depuradora.motor.Gestor;

/**
 * Test helper: before each test it opens the program as its main does, and closes it after. The
 * test works the window with mouse events.
 */
class Ventana extends ExternalResource {
	Principal frame;

	/**
	 * Runs Principal.main and takes the window it opens.
	 */
	@Override
	protected void before() throws Exception {
		List<Frame> antes = Arrays.asList(Frame.getFrames());
		Principal.main(new String[0]);
		SwingUtilities.invokeAndWait(() -> { });
		for (Frame f : Frame.getFrames())
			if (f instanceof Principal && !antes.contains(f))
				frame = (Principal) f;
		// A session that starts at clock time 0 reads as "no session" to the Gestor, so the tests
		// begin once the clock has moved.
		espera(() -> reloj().getTiempo() > 0);
	}

	Object campo(String nombre) throws Exception {
		Field f = Principal.class.getDeclaredField(nombre);
		f.setAccessible(true);
		return f.get(frame);
	}

	JLabel etiqueta(String nombre) throws Exception {
		return (JLabel) campo(nombre);
	}

	Component componente(String nombre) throws Exception {
		return (Component) campo(nombre);
	}

	Gestor gestor() {
		try {
			return (Gestor) campo("gestor");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	Reloj reloj() {
		try {
			return (Reloj) campo("reloj");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Sends a mouse event of the given id to the component, on the event thread.
	 */
	static void raton(Component c, int id) throws Exception {
		SwingUtilities.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
				0, 1, 1, 1, false, MouseEvent.BUTTON1)));
	}

	static void clic(Component c, int veces) throws Exception {
		for (int i = 0; i < veces; i++)
			raton(c, MouseEvent.MOUSE_CLICKED);
	}

	void clic(String nombre, int veces) throws Exception {
		clic(componente(nombre), veces);
	}

	/**
	 * Presses and releases the mouse on a button, as a click on a radio button does.
	 */
	void pulsa(String nombre) throws Exception {
		raton(componente(nombre), MouseEvent.MOUSE_PRESSED);
		raton(componente(nombre), MouseEvent.MOUSE_RELEASED);
	}

	/**
	 * Polls until the condition holds, failing after two minutes.
	 */
	static void espera(BooleanSupplier condicion) throws InterruptedException {
		long limite = System.currentTimeMillis() + 120000;
		while (!condicion.getAsBoolean()) {
			if (System.currentTimeMillis() > limite)
				throw new AssertionError("condition not reached in time");
			Thread.sleep(1);
		}
	}

	/**
	 * Stops the clock's thread, so that the test alone moves it with avanza().
	 */
	void paraReloj() throws Exception {
		reloj().stop();
		Field hilo = Reloj.class.getDeclaredField("hilo");
		hilo.setAccessible(true);
		((Thread) hilo.get(reloj())).join();
	}

	/**
	 * Moves the stopped clock the given number of steps of Reloj.INCREMENTO seconds.
	 */
	void avanza(int pasos) throws Exception {
		RelojTest.avanza(reloj(), pasos);
	}

	@Override
	protected void after() {
		reloj().stop();
		gestor().stop();
		frame.dispose();
	}
}
