package rai.xfuzzy.depuradora.sistema;

public interface MembershipFunction {
	/**
	 * Gives the membership degree of value x for one fuzzy set.
	 */
	double compute(double x);
}
