package rai.xfuzzy.depuradora.sistema;

/**
 * A crisp value seen as a function: membership 1 at the value and 0 elsewhere.
 */
public class FuzzySingleton implements MembershipFunction {
	private double value;

	public FuzzySingleton(double value) {
		this.value = value;
	}

	public double getValue() {
		return value;
	}

	public double compute(double x) {
		return (x == value)? 1.0 : 0.0;
	}
}
