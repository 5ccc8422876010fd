package rai.xfuzzy.depuradora.sistema;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Both engines, with figures worked out by hand from the twelve rules. Every output term is 2
 * wide, so a result is the mean of the centres (Ratito 1.5, Poco 3, Algo 4.5, Bastante 6, Mucho
 * 7.5) weighted by the rule degrees.
 */
public class InferenciaTest {
	private static final double DELTA = 1e-9;

	private static final FuzzyInferenceEngine[] MOTORES = {
		new DepuradoraInference(), new DepuradoraInferenceImp()
	};

	/**
	 * 22.5 bathers: medio 0.5, muchos 0.5. 6 hours: Medio 2/3, Mucho 0.5, Poco 0. Wind 15: Debil
	 * 0.5, Moderado 0.5. Minimum: Mucho, Bastante three times, Algo and Poco all at 0.5, so
	 * 33/6 = 5.5. Product: Mucho 1/4, Bastante 1/4 + 1/6 + 1/6, Algo 1/8, Poco 1/6, so 103/18.
	 * Lukasiewicz: every rule gives 0, and the result falls back to the middle of 1..8, 4.5.
	 */
	private static final double[] ENTRADA = {22.5, 6, 15};
	private static final double[] SALIDA = {5.5, 103.0 / 18, 4.5};

	private static MembershipFunction[] singletons(double[] x) {
		return new MembershipFunction[] {
			new FuzzySingleton(x[0]), new FuzzySingleton(x[1]), new FuzzySingleton(x[2])
		};
	}

	private static double[] valores(MembershipFunction[] salida) {
		double[] v = new double[salida.length];
		for (int i = 0; i < salida.length; i++)
			v[i] = ((FuzzySingleton) salida[i]).getValue();
		return v;
	}

	@Test
	public void laInferenciaNitidaDaLasTresHoras() {
		for (FuzzyInferenceEngine motor : MOTORES)
			assertArrayEquals(SALIDA, motor.crispInference(ENTRADA), DELTA);
	}

	@Test
	public void laInferenciaDifusaDaSingletonsConLasMismasHoras() {
		for (FuzzyInferenceEngine motor : MOTORES)
			assertArrayEquals(SALIDA, valores(motor.fuzzyInference(ENTRADA)), DELTA);
	}

	@Test
	public void lasEntradasDifusasDanLasMismasHoras() {
		for (FuzzyInferenceEngine motor : MOTORES) {
			assertArrayEquals(SALIDA, motor.crispInference(singletons(ENTRADA)), DELTA);
			assertArrayEquals(SALIDA, valores(motor.fuzzyInference(singletons(ENTRADA))), DELTA);
		}
	}

	/**
	 * Wind 100 is only Fuerte, and the first rule alone fires: Mucho, 7.5 hours.
	 */
	@Test
	public void elVientoFuerteSoloDaMucho() {
		for (FuzzyInferenceEngine motor : MOTORES)
			assertArrayEquals(new double[] {7.5, 7.5, 7.5}, motor.crispInference(new double[] {0, 0, 100}), DELTA);
	}

	/**
	 * "From 0 to 5 bathers", sampled: Pocos 1, medio 0, muchos 0, and at most medio 1. With no use
	 * and wind 1 (Debil) only the last rule fires: Ratito, 1.5 hours.
	 */
	@Test
	public void unaFuncionPropiaSeComparaPorMuestreo() {
		MembershipFunction pocos = new MembershipFunction() {
			public double compute(double x) {
				return (x >= 0 && x <= 5)? 1.0 : 0.0;
			}
		};
		MembershipFunction[] entrada = {pocos, new FuzzySingleton(0), new FuzzySingleton(1)};
		for (FuzzyInferenceEngine motor : MOTORES) {
			assertArrayEquals(new double[] {1.5, 1.5, 1.5}, motor.crispInference(entrada), DELTA);
			assertEquals(1.5, valores(motor.fuzzyInference(entrada))[2], DELTA);
		}
	}
}
