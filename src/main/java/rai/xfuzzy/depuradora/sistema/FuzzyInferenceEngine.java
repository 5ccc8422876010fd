package rai.xfuzzy.depuradora.sistema;

/**
 * Engine contract turning crisp values or membership functions into crisp or fuzzy outputs.
 */
public interface FuzzyInferenceEngine {
	double[] crispInference(double[] x);
	MembershipFunction[] fuzzyInference(double[] x);
	
	double[] crispInference(MembershipFunction[] x);
	MembershipFunction[] fuzzyInference(MembershipFunction[] x);

}
