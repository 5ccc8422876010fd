/*
 * Maps three inputs, taken in the order u, t_uso, v (index 0, 1, 2), to three crisp values of one
 * output variable. Each public inference method wraps or passes on the inputs, then runs the same
 * twelve rules three times: RL_rulesmin with OP_minimo, RL_rulesprod with OP_producto and
 * RL_rulesw with OP_luka, which fill output slots 0, 1 and 2. Each rule method builds fresh TP_
 * label sets of MF_xfl_trapezoid functions and stores each rule's firing degree with its
 * conclusion label in an OutputMembershipFunction. It then defuzzifies that function by a mean of
 * label centers weighted by degree and label width. No state survives between calls, because every
 * call rebuilds all of these objects.
 */
package rai.xfuzzy.depuradora.sistema;

/*
This class implements the behaviour of a fuzzy system.
*/

public class DepuradoraInferenceImp implements FuzzyInferenceEngine
{
	/**
	 * Base for membership functions over the universe [min,max]. Subclasses supply isEqual(double)
	 * and param, and may override the double-argument comparisons with exact formulas. The
	 * MembershipFunction overloads below call those double methods, so overrides take effect
	 * through dynamic dispatch.
	 */
	private abstract class InnerMembershipFunction
	{
		/**
		 * Universe bounds and sampling spacing, which subclasses must set before any generic scan
		 * runs. The loops below assume step > 0, since with 0 they never advance.
		 */
		double min, max, step; 
		/*this class is just for internal use in the system,
		there is no need that external classes use it*/

		  abstract double param(int i);


	/*    interval  [min,max] 
	      resolution = step    */
    
		  double center() /*aproximate value of the center of gravity */
		  { return 0.0; }

		  /**
		   * Returns 0.0 unless overridden. The defuzzifiers weight each conclusion by basis, so a
		   * label that keeps this default adds nothing to their sums.
		   */
		  double basis()
		  { return 0.0; }  /*distance between the feet of the function  */

		  /**
		   * Membership degree of a crisp value; every comparison in this class is built from it.
		   */
		  abstract double isEqual(double x);

		  /**
		   * Returns the highest membership on the grid from max down to x, that is, the degree to
		   * which some point at or above x belongs here. If x > max the loop never runs and the
		   * result is 0.0.
		   */
		  double isSmallerOrEqual(double x)
		  {
		     double xx, mu, degree=0.0;
		     // The grid is max, max-step, max-2*step and so on, so x itself is only sampled when
		     // it falls on that grid.
		     for (xx=max; xx>=x; xx-=step)
		       if ((mu=isEqual(xx))>degree) degree=mu;
		     return degree;
		  }

		  /**
		   * Returns the highest membership on the grid from min up to x. An x below min gives 0.0.
		   */
		  double isGreaterOrEqual(double x)
		  {
		     double xx, mu, degree=0.0;
		     for (xx=min; xx<=x; xx+=step)
		       if ((mu=isEqual(xx))>degree) degree=mu;
		     return degree;
		  }

		  /**
		   * Matches another membership function against this one by the supremum of the pointwise
		   * minimum. A FuzzySingleton reduces to isEqual at its value, and a discrete output
		   * function is treated as weighted points. Anything else is sampled on this function's
		   * own grid, so any part of mf outside [min,max] is ignored.
		   */
		  double isEqual(MembershipFunction mf)
		  {
		    if (mf instanceof FuzzySingleton)
		    { return isEqual(((FuzzySingleton)mf).getValue()); }
		    else
		    if (mf instanceof OutputMembershipFunction && ((OutputMembershipFunction)mf).isDiscrete())
		    {
		       // Each row is {point, weight}. A row contributes min(membership at the point,
		       // weight), and the largest contribution wins. Example: rows {2,0.3} and {5,0.9}
		       // with memberships 1.0 and 0.4 give max(0.3, 0.4) = 0.4.
		       double val[][]=((OutputMembershipFunction)mf).getDiscreteValues(); 
		       double deg=0.0;
		       for (int i=0; i<val.length; i++)
		       {
			  double mu=isEqual(val[i][0]);
			  double minmu = (mu<val[i][1]) ? mu : val[i][1];
			  if (deg < minmu)  deg=minmu;
		       }
		       return deg;
		    }
		    else
		    {
			  double degree=0.0, x;
			  // Example: if mf reaches 0.6 at some grid point where this function is 1.0, the
			  // result is at least 0.6.
			  for (x=min; x<=max; x+=step)
			  {
			      double mu1=mf.compute(x);
			      double mu2=isEqual(x);
			      double minmu = (mu1<mu2) ? mu1 : mu2;
			      if (degree < minmu) degree=minmu;
			  }
			  return degree;
		    }
		  }

		  /**
		   * Takes the same three cases as isEqual(mf), but replaces this function by its rising
		   * envelope. greq holds the highest membership seen from min up to the current x, so
		   * after the peak it stays at the peak value.
		   */
		  double isGreaterOrEqual(MembershipFunction mf)
		  {
		    if (mf instanceof FuzzySingleton)
		    { return isGreaterOrEqual(((FuzzySingleton)mf).getValue()); }
		    else
		    if (mf instanceof OutputMembershipFunction && ((OutputMembershipFunction)mf).isDiscrete())
		    {
		       double val[][]=((OutputMembershipFunction)mf).getDiscreteValues(); 
		       double deg=0.0;
		       for (int i=0; i<val.length; i++)
		       {
			  double mu=isGreaterOrEqual(val[i][0]);
			  double minmu = (mu<val[i][1]) ? mu : val[i][1];
			  if (deg < minmu)  deg=minmu;
		       }
		       return deg;
		    }
		    else
		    {
			      double degree=0.0, x, greq=0.0;
			      for (x=min; x<=max; x+=step)
			      {
				  double mu1=mf.compute(x);
				  double mu2=isEqual(x);
				  // The envelope is raised before the minimum is taken, so the current point
				  // counts toward its own envelope.
				  if (mu2>greq) greq=mu2;
				  double minmu = (mu1<greq) ? mu1 : greq;
				  if (degree < minmu) degree=minmu;
			      }
			      return degree;
		    }
		  }

		  /**
		   * Mirrors isGreaterOrEqual(mf): the scan runs from max down to min, and smeq keeps the
		   * highest membership seen at or above the current x.
		   */
		  double isSmallerOrEqual(MembershipFunction mf)
		  {
		    if (mf instanceof FuzzySingleton)
		    { return isSmallerOrEqual(((FuzzySingleton)mf).getValue()); }
		    else
		    if (mf instanceof OutputMembershipFunction && ((OutputMembershipFunction)mf).isDiscrete())
		    {
		       double val[][]=((OutputMembershipFunction)mf).getDiscreteValues(); 
		       double deg=0.0;
		       for (int i=0; i<val.length; i++)
		       {
			  double mu=isSmallerOrEqual(val[i][0]);
			  double minmu = (mu<val[i][1]) ? mu : val[i][1];
			  if (deg < minmu)  deg=minmu;
		       }
		       return deg;
		    }
		    else
		    {
			      double degree=0.0, x, smeq=0.0;
			      for (x=max; x>=min; x-=step)
			      {
				  double mu1=mf.compute(x);
				  double mu2=isEqual(x);
				  if (mu2>smeq) smeq=mu2;
				  double minmu = (mu1<smeq) ? mu1 : smeq;
				  if (degree < minmu) degree=minmu;
			      }
			      return degree;
		    }
		  }

		  /**
		   * Uses the op.not complement of the falling envelope from isSmallerOrEqual, so the
		   * result depends on the operator set passed in. All three sets here use 1-a.
		   */
		  double isGreater(MembershipFunction mf, InnerOperatorset op)
		  {
		    if (mf instanceof FuzzySingleton)
		    { return op.not(isSmallerOrEqual(((FuzzySingleton)mf).getValue())); }
		    else
		    if (mf instanceof OutputMembershipFunction && ((OutputMembershipFunction)mf).isDiscrete())
		    {
		       double val[][]=((OutputMembershipFunction)mf).getDiscreteValues(); 
		       double deg=0.0;
		       for (int i=0; i<val.length; i++)
		       {
			  double mu=op.not(isSmallerOrEqual(val[i][0]));
			  double minmu = (mu<val[i][1]) ? mu : val[i][1];
			  if (deg < minmu)  deg=minmu;
		       }
		       return deg;
		    }
		    else
		    {
			      double degree=0.0, x, smeq=0.0;
			      for (x=max; x>=min; x-=step)
			      {
				  double mu1=mf.compute(x);
				  double mu2=isEqual(x);
				  if (mu2>smeq) smeq=mu2;
				  // smeq only grows as the scan moves down, so gr only shrinks, and matches
				  // further left count less.
				  double gr=op.not(smeq);
				  double minmu = (mu1<gr) ? mu1 : gr;
				  if (degree < minmu) degree=minmu;
			      }
			      return degree;
		    }
		  }

		  /**
		   * Uses the op.not complement of the rising envelope from isGreaterOrEqual, scanned
		   * upward from min.
		   */
		  double isSmaller(MembershipFunction mf, InnerOperatorset op)
		  {
		    if (mf instanceof FuzzySingleton)
		    { return op.not(isGreaterOrEqual(((FuzzySingleton)mf).getValue())); }
		    else
		    if (mf instanceof OutputMembershipFunction && ((OutputMembershipFunction)mf).isDiscrete())
		    {
		       double val[][]=((OutputMembershipFunction)mf).getDiscreteValues(); 
		       double deg=0.0;
		       for (int i=0; i<val.length; i++)
		       {
			  double mu=op.not(isGreaterOrEqual(val[i][0]));
			  double minmu = (mu<val[i][1]) ? mu : val[i][1];
			  if (deg < minmu)  deg=minmu;
		       }
		       return deg;
		    }
		    else
		    {
			      double degree=0.0, x, greq=0.0;
			      for (x=min; x<=max; x+=step)
			      {
				  double mu1=mf.compute(x);
				  double mu2=isEqual(x);
				  if (mu2>greq) greq=mu2;
				  double sm=op.not(greq);
				  double minmu = (mu1<sm) ? mu1 : sm;
				  if (degree < minmu) degree=minmu;
			      }
			      return degree;
		    }
		  }

		  /**
		   * Matches mf against the pointwise complement op.not(isEqual(x)). This is not the
		   * complement of isEqual(mf): two wide overlapping labels can score high on both.
		   */
		  double isNotEqual(MembershipFunction mf, InnerOperatorset op)
		  {
		    if (mf instanceof FuzzySingleton)
		    { return op.not(isEqual(((FuzzySingleton)mf).getValue())); }
		    else
		    if (mf instanceof OutputMembershipFunction && ((OutputMembershipFunction)mf).isDiscrete())
		    {
		       double val[][]=((OutputMembershipFunction)mf).getDiscreteValues(); 
		       double deg=0.0;
		       for (int i=0; i<val.length; i++)
		       {
			  double mu=op.not(isEqual(val[i][0]));
			  double minmu = (mu<val[i][1]) ? mu : val[i][1];
			  if (deg < minmu)  deg=minmu;
		       }
		       return deg;
		    }
		    else
		    {
			      double degree=0.0, x;
			      for (x=min; x<=max; x+=step)
			      {
				  double mu1=mf.compute(x);
				  double mu2=op.not(isEqual(x));
				  double minmu = (mu1<mu2) ? mu1 : mu2;
				  if (degree < minmu) degree=minmu;
			      }
			      return degree;
		    }
		  }

		  /**
		   * Applies op.moreorless to this function's membership before matching. In the sets here
		   * that is the square root, so a degree of 0.25 becomes 0.5.
		   */
		  double isApproxEqual(MembershipFunction mf, InnerOperatorset op)
		  {
		    if (mf instanceof FuzzySingleton)
		    { return op.moreorless(isEqual(((FuzzySingleton)mf).getValue())); }
		    else
		    if (mf instanceof OutputMembershipFunction && ((OutputMembershipFunction)mf).isDiscrete())
		    {
		       double val[][]=((OutputMembershipFunction)mf).getDiscreteValues(); 
		       double deg=0.0;
		       for (int i=0; i<val.length; i++)
		       {
			  double mu=op.moreorless(isEqual(val[i][0]));
			  double minmu = (mu<val[i][1]) ? mu : val[i][1];
			  if (deg < minmu)  deg=minmu;
		       }
		       return deg;
		    }
		    else
		    {
			      double degree=0.0, x;
			      for (x=min; x<=max; x+=step)
			      {
				  double mu1=mf.compute(x);
				  double mu2=op.moreorless(isEqual(x));
				  double minmu = (mu1<mu2) ? mu1 : mu2;
				  if (degree < minmu) degree=minmu;
			      }
			      return degree;
		    }
		  }

		  /**
		   * Applies op.very before matching. In the sets here that is squaring, so 0.5 becomes
		   * 0.25.
		   */
		  double isVeryEqual(MembershipFunction mf, InnerOperatorset op)
		  {
		    if (mf instanceof FuzzySingleton)
		    { return op.very(isEqual(((FuzzySingleton)mf).getValue())); }
		    else
		    if (mf instanceof OutputMembershipFunction && ((OutputMembershipFunction)mf).isDiscrete())
		    {
		       double val[][]=((OutputMembershipFunction)mf).getDiscreteValues(); 
		       double deg=0.0;
		       for (int i=0; i<val.length; i++)
		       {
			  double mu=op.very(isEqual(val[i][0]));
			  double minmu = (mu<val[i][1]) ? mu : val[i][1];
			  if (deg < minmu)  deg=minmu;
		       }
		       return deg;
		    }
		    else
		    {
			      double degree=0.0, x;
			      for (x=min; x<=max; x+=step)
			      {
				  double mu1=mf.compute(x);
				  double mu2=op.very(isEqual(x));
				  double minmu = (mu1<mu2) ? mu1 : mu2;
				  if (degree < minmu) degree=minmu;
			      }
			      return degree;
		    }
		  }

		  /**
		   * Applies op.slightly, which here is 4a(1-a). It peaks at 1.0 for a = 0.5, gives 0.75 at
		   * 0.25 and 0 at both 0 and 1.
		   */
		  double isSlightlyEqual(MembershipFunction mf, InnerOperatorset op)
		  {
		    if (mf instanceof FuzzySingleton)
		    { return op.slightly(isEqual(((FuzzySingleton)mf).getValue())); }
		    else
		    if (mf instanceof OutputMembershipFunction && ((OutputMembershipFunction)mf).isDiscrete())
		    {
		       double val[][]=((OutputMembershipFunction)mf).getDiscreteValues(); 
		       double deg=0.0;
		       for (int i=0; i<val.length; i++)
		       {
			  double mu=op.slightly(isEqual(val[i][0]));
			  double minmu = (mu<val[i][1]) ? mu : val[i][1];
			  if (deg < minmu)  deg=minmu;
		       }
		       return deg;
		    }
		    else
		    {
			      double degree=0.0, x;
			      for (x=min; x<=max; x+=step)
			      {
				  double mu1=mf.compute(x);
				  double mu2=op.slightly(isEqual(x));
				  double minmu = (mu1<mu2) ? mu1 : mu2;
				  if (degree < minmu) degree=minmu;
			      }
			      return degree;
		    }
		  }

	}

	/**
	 * Bundles the connectives of one rule base. and and or combine antecedent degrees, also merges
	 * conclusions, imp shapes a conclusion by its rule degree, and not plus the three hedges
	 * modify degrees. Each RL_ method creates one concrete set and shares that same instance with
	 * its OutputMembershipFunction and every conclusion in it.
	 */
	private abstract class InnerOperatorset
	{
		abstract double  and(double a, double b);
		abstract double  or(double a, double b);
		abstract double  also(double a, double b);
		abstract double  imp(double a, double b);
		abstract double  not(double a);
		abstract double  very(double a);
		abstract double  moreorless(double a);
		abstract double  slightly(double a);

		/**
		 * Turns an aggregated output function into one crisp value.
		 */
		abstract double  defuz(OutputMembershipFunction mf);
	}

	/**
	 * Holds one rule's consequence: its firing degree, the output label it points to and the
	 * operator set used to imply. The accessors delegate to the label, so defuzzifiers can read
	 * center, basis and grid without knowing the label's type.
	 */
	private class InnerConclusion
	{
		private double degree;
		private InnerMembershipFunction mf;
		private InnerOperatorset op;

		InnerConclusion(double d, InnerMembershipFunction m, InnerOperatorset o)
		{
			op=o;
			degree=d;
			mf=m;
		}

		public double degree()
		{ return degree; }

		/**
		 * Computes op.imp(degree, label membership); in the sets here imp is or(1-degree, mu). A
		 * rule with degree 0 therefore yields 1 everywhere. Example with OP_minimo: degree 0.7 and
		 * mu 0.2 give max(0.3, 0.2) = 0.3.
		 */
		public double compute(double x)
		{ 
			return op.imp(degree, mf.isEqual(x));  
		}

		public double center()
		{ return mf.center(); }

		public double basis()
		{ return mf.basis(); }

		public double param(int i)
		{ return mf.param(i); }

		public double min()
		{ return mf.min; }

		public double max()
		{ return mf.max; }

		public double step()
		{ return mf.step; }

		/**
		 * Recognises a point label by the suffix of its runtime class name, not by type, so
		 * renaming such a class changes the result. The MF_xfl_trapezoid labels used by the rule
		 * methods do not match.
		 */
		public boolean isSingleton()
		{ return (mf.getClass().getName().endsWith("MF_xfl_singleton")); }
	}

	/**
	 * Aggregated output of one rule base, formed as an array of conclusions combined pointwise
	 * with op.also. set(size, op, input) must run before set(pos, degree, label), because the
	 * first replaces conc and stores the op that each new conclusion receives.
	 */
	private class OutputMembershipFunction implements MembershipFunction
	{
		/**
		 * Empty until set(size, ...) replaces it. compute, min, max and step all read conc[0] and
		 * so need at least one conclusion.
		 */
		public InnerConclusion conc[] = new InnerConclusion[0];
		/**
		 * Holds the crisp inputs recorded by the rule methods. A slot stays 0.0 when that argument
		 * was not a FuzzySingleton.
		 */
		public double input[];
		private InnerOperatorset op;

		OutputMembershipFunction() {}

		/**
		 * Replaces conc with size null slots, so every index below size must be filled before
		 * compute or defuz dereferences it.
		 */
		public void set(int size, InnerOperatorset o, double i[])
		{
			input=i;
			op=o;
			conc= new InnerConclusion[size];
		}

		public void set(int pos, double dg, InnerMembershipFunction mfr)
		{
			conc[pos]=new InnerConclusion(dg,mfr,op);
		}

		/**
		 * Starts from the first conclusion and folds in the rest with op.also, which is max in
		 * every set here. Example: implication values 0.3, 0.8 and 0.5 at x give 0.8.
		 */
		public double compute(double x)
		{
			double dom=conc[0].compute(x);
			for(int i=1; i<conc.length; i++)		
				dom=op.also(dom,conc[i].compute(x));

			return dom;
		}

		public double defuzzify()
		{
			return op.defuz(this);
		}

		/**
		 * Bounds and step come from the first conclusion. The rule methods draw every label from
		 * TP_TiempoDepuradora, so these are 1, 8 and 7/255.
		 */
		public double min()
		{ return conc[0].min(); }
		public double max()
		{ return conc[0].max(); }
		public double step()
		{ return conc[0].step(); }

		/**
		 * True only when every conclusion is a point label. An empty conc also gives true.
		 */
		public boolean isDiscrete()
		{ 
			for (int i=0; i<conc.length; i++)
			   if (!conc[i].isSingleton()) return false;
			return true;
		}

		/**
		 * Builds rows of {param(0), rule degree}, the layout the weighted-point branches of
		 * InnerMembershipFunction read as {point, weight}.
		 */
		public double[][] getDiscreteValues()
		{ 
			double value[][] = new double[conc.length][2];
			for (int i=0; i<conc.length; i++)
			{
			   value[i][0]=conc[i].param(0);
			   value[i][1]=conc[i].degree();
			}
			return value;
		}
	}

	/**
	 * Trapezoid with feet a and d and plateau from b to c, read from _p[0..3], so _p needs at
	 * least four entries. It replaces the sampled comparisons with exact formulas and supplies
	 * center and basis for defuzzification.
	 */
	private class MF_xfl_trapezoid extends InnerMembershipFunction
	{
		double a,b,c,d;

		MF_xfl_trapezoid(double _min, double _max, double _step,
		double _p[])
		{ 
		   min=_min;
		   max=_max;
		   step=_step;
		   a=_p[0]; b=_p[1]; c=_p[2]; d=_p[3];
		}
		  double param(int i)
		  { switch (i)
		    {
		      case 0: return a;
		      case 1: return b;
		      case 2: return c;
		      case 3: return d;
		      default: return 0.0;
		    }
		  }

		  /**
		   * Example with {5,10,20,25}: x=7 gives (7-5)/(10-5) = 0.4, x=15 gives 1.0, x=22 gives
		   * (25-22)/(25-20) = 0.6 and x=30 gives 0.
		   */
		  double isEqual(double x)
		  {
		    return ((x<a) || (x>d)) ? 0.0 :
		      (x<b) ? (x-a)/(b-a) :
		      (x<c) ? 1.0 : (d-x)/(d-c);
		  }

		  /**
		   * Exact form of the base scan: 0 left of a, 1 right of b and a linear ramp in between.
		   * The falling edge lies right of the peak and never lowers the envelope. Example: medio
		   * {5,10,20,25} at 7.5 gives 0.5.
		   */
		  double isGreaterOrEqual(double x)
		  {
		    return (x<a) ? 0.0 : (x>b) ? 1.0 : (x-a)/(b-a);
		  }

		  /**
		   * Returns 1 left of c, 0 right of d and a linear fall in between. Example: TP_TiempoUso
		   * Medio {1,4,5,8} at 6.5 gives (8-6.5)/3 = 0.5.
		   */
		  double isSmallerOrEqual(double x)
		  {
		    return (x<c) ? 1.0 : (x>d) ? 0.0 : (d-x)/(d-c);
		  }


		  /**
		   * Midpoint of the plateau, which defuz uses as the label's position; Mucho {6.5,7,8,8.5}
		   * gives 7.5.
		   */
		  double center()
		  { return (b+c)/2; }

		  /**
		   * Width between the feet. Every TP_TiempoDepuradora label has width 2, so in defuz their
		   * weights differ only by rule degree.
		   */
		  double basis()
		  { return d-a; }
	}

	/**
	 * Lukasiewicz connectives: bounded difference for and, bounded sum for or, max for also.
	 * Example: and(0.5,0.4) = max(-0.1,0) = 0, and or(0.5,0.7) = 1.
	 */
	private class OP_luka extends InnerOperatorset
	{
		private OP_luka() { super(); }

		double  and(double a, double b)
		{
			return (a+b-1>0) ? a+b-1 : 0;
		}

		double  or(double a, double b)
		{
			return (a+b<1) ? a+b : 1;
		}

		double  also(double a, double b)
		{
			return (a>b) ? a : b;
		}

		double  imp(double a, double b)
		{
			// Material implication from the set's own or and not, so it changes along with or.
			return or(not(a),b);
		}

		double  not(double a)
		{
			return 1.0-a;
		}

		double  very(double a)
		{
		   double w = 2;
		   return Math.pow(a,w);
		}

		double  moreorless(double a)
		{
		   double w = 0.5;
		   return Math.pow(a,w);
		}

		double  slightly(double a)
		{
		   return 4*a*(1-a);
		}

		/**
		 * Returns a mean of label centers, each weighted by rule degree times label width; the
		 * implication curves from compute are not used. When every degree is 0 it returns the
		 * universe midpoint, (1+8)/2 = 4.5. Example: degree 0.5 on Mucho (center 7.5) and 0.5 on
		 * Algo (center 4.5), both width 2, give 12/2 = 6.
		 */
		double  defuz(OutputMembershipFunction mf)
		{
		   double min=mf.min(), max=mf.max();
		   double num=0, denom=0;
		   for (int i=0; i<mf.conc.length; i++)
		   {
		      num+=mf.conc[i].degree()*mf.conc[i].basis()*
			   mf.conc[i].center();
		      denom+=mf.conc[i].degree()*mf.conc[i].basis();
		   }
		   if (denom==0) return (min+max)/2;
		   return num/denom;
		}
	}

	/**
	 * Probabilistic connectives: and is a*b and or is a+b-ab, while also, not, the hedges and
	 * defuz match OP_luka. Example: and(0.5,0.4) = 0.2 and or(0.5,0.4) = 0.7.
	 */
	private class OP_producto extends InnerOperatorset
	{
		private OP_producto() { super(); }

		double  and(double a, double b)
		{
			return a*b;
		}

		double  or(double a, double b)
		{
			return a+b-a*b;
		}

		double  also(double a, double b)
		{
			return (a>b) ? a : b;
		}

		double  imp(double a, double b)
		{
			return or(not(a),b);
		}

		double  not(double a)
		{
			return 1.0-a;
		}

		double  very(double a)
		{
		   double w = 2;
		   return Math.pow(a,w);
		}

		double  moreorless(double a)
		{
		   double w = 0.5;
		   return Math.pow(a,w);
		}

		double  slightly(double a)
		{
		   return 4*a*(1-a);
		}

		/**
		 * Uses the same weighted-center formula as the other two sets, so the three output slots
		 * differ only through the degrees that and produces.
		 */
		double  defuz(OutputMembershipFunction mf)
		{
		   double min=mf.min(), max=mf.max();
		   double num=0, denom=0;
		   for (int i=0; i<mf.conc.length; i++)
		   {
		      num+=mf.conc[i].degree()*mf.conc[i].basis()*
			   mf.conc[i].center();
		      denom+=mf.conc[i].degree()*mf.conc[i].basis();
		   }
		   if (denom==0) return (min+max)/2;
		   return num/denom;
		}
	}

	/**
	 * Min/max connectives, so a rule fires at the level of its weakest antecedent. Example:
	 * and(0.5,0.4) = 0.4 and or(0.5,0.4) = 0.5.
	 */
	private class OP_minimo extends InnerOperatorset
	{
		private OP_minimo() { super(); }

		double  and(double a, double b)
		{
			return (a<b) ? a : b;
		}

		double  or(double a, double b)
		{
			return (a>b) ? a : b;
		}

		double  also(double a, double b)
		{
			return (a>b) ? a : b;
		}

		double  imp(double a, double b)
		{
			return or(not(a),b);
		}

		double  not(double a)
		{
			return 1.0-a;
		}

		double  very(double a)
		{
		   double w = 2;
		   return Math.pow(a,w);
		}

		double  moreorless(double a)
		{
		   double w = 0.5;
		   return Math.pow(a,w);
		}

		double  slightly(double a)
		{
		   return 4*a*(1-a);
		}

		/**
		 * Uses the same formula as OP_luka.defuz and OP_producto.defuz.
		 */
		double  defuz(OutputMembershipFunction mf)
		{
		   double min=mf.min(), max=mf.max();
		   double num=0, denom=0;
		   for (int i=0; i<mf.conc.length; i++)
		   {
		      num+=mf.conc[i].degree()*mf.conc[i].basis()*
			   mf.conc[i].center();
		      denom+=mf.conc[i].degree()*mf.conc[i].basis();
		   }
		   if (denom==0) return (min+max)/2;
		   return num/denom;
		}
	}

	/**
	 * Labels for input u on [0,30]. step is 30/255, so the sampled comparisons visit about 256
	 * points. Pocos and muchos have feet outside the universe, which puts membership 1 at 0 and at
	 * 30 respectively.
	 */
	private class TP_NumUsuarios
	{
		private double min=0.0000000000000000, max=30.0000000000000000, 
			step=0.11764705882352941;
		double _p_Pocos [] = {-5.0000000000000000, 0.0000000000000000, 5.0000000000000000, 10.0000000000000000};
		double _p_medio [] = {5.0000000000000000, 10.0000000000000000, 20.0000000000000000, 25.0000000000000000};
		double _p_muchos [] = {20.0000000000000000, 25.0000000000000000, 30.0000000000000000, 35.0000000000000000};
		MF_xfl_trapezoid Pocos;
		MF_xfl_trapezoid medio;
		MF_xfl_trapezoid muchos;

		private TP_NumUsuarios()
		{
			Pocos = new MF_xfl_trapezoid(min,max,step,_p_Pocos);
			medio = new MF_xfl_trapezoid(min,max,step,_p_medio);
			muchos = new MF_xfl_trapezoid(min,max,step,_p_muchos);
		}
	}

	/**
	 * Labels for t_uso on [0,24], with step 24/255. Neighbouring labels overlap, so a value of 6
	 * belongs to Medio at (8-6)/3 ≈ 0.667 and to Mucho at (6-5)/2 = 0.5.
	 */
	private class TP_TiempoUso
	{
		private double min=0.0000000000000000, max=24.0000000000000000, 
			step=0.09411764705882353;
		double _p_Poco [] = {-2.0000000000000000, 0.0000000000000000, 2.0000000000000000, 4.0000000000000000};
		double _p_Medio [] = {1.0000000000000000, 4.0000000000000000, 5.0000000000000000, 8.0000000000000000};
		double _p_Mucho [] = {5.0000000000000000, 7.0000000000000000, 24.0000000000000000, 27.0000000000000000};
		MF_xfl_trapezoid Poco;
		MF_xfl_trapezoid Medio;
		MF_xfl_trapezoid Mucho;

		private TP_TiempoUso()
		{
			Poco = new MF_xfl_trapezoid(min,max,step,_p_Poco);
			Medio = new MF_xfl_trapezoid(min,max,step,_p_Medio);
			Mucho = new MF_xfl_trapezoid(min,max,step,_p_Mucho);
		}
	}

	/**
	 * Labels for v on [0,200], with step 200/255. Example: v=15 gives Debil (20-15)/10 = 0.5,
	 * Moderado (15-10)/10 = 0.5 and Fuerte 0.
	 */
	private class TP_Viento
	{
		private double min=0.0000000000000000, max=200.0000000000000000, 
			step=0.7843137254901961;
		double _p_Debil [] = {-10.0000000000000000, 0.0000000000000000, 10.0000000000000000, 20.0000000000000000};
		double _p_Moderado [] = {10.0000000000000000, 20.0000000000000000, 40.0000000000000000, 50.0000000000000000};
		double _p_Fuerte [] = {30.0000000000000000, 60.0000000000000000, 200.0000000000000000, 230.0000000000000000};
		MF_xfl_trapezoid Debil;
		MF_xfl_trapezoid Moderado;
		MF_xfl_trapezoid Fuerte;

		private TP_Viento()
		{
			Debil = new MF_xfl_trapezoid(min,max,step,_p_Debil);
			Moderado = new MF_xfl_trapezoid(min,max,step,_p_Moderado);
			Fuerte = new MF_xfl_trapezoid(min,max,step,_p_Fuerte);
		}
	}

	/**
	 * Output labels on [1,8], with step 7/255: five trapezoids of width 2 with centers 1.5, 3,
	 * 4.5, 6 and 7.5. All degrees are non-negative, so every defuzzified result lies in [1.5,7.5].
	 */
	private class TP_TiempoDepuradora
	{
		private double min=1.0000000000000000, max=8.0000000000000000, 
			step=0.027450980392156862;
		double _p_Ratito [] = {0.5000000000000000, 1.0000000000000000, 2.0000000000000000, 2.5000000000000000};
		double _p_Poco [] = {2.0000000000000000, 2.5000000000000000, 3.5000000000000000, 4.0000000000000000};
		double _p_Algo [] = {3.5000000000000000, 4.0000000000000000, 5.0000000000000000, 5.5000000000000000};
		double _p_Bastante [] = {5.0000000000000000, 5.5000000000000000, 6.5000000000000000, 7.0000000000000000};
		double _p_Mucho [] = {6.5000000000000000, 7.0000000000000000, 8.0000000000000000, 8.5000000000000000};
		MF_xfl_trapezoid Ratito;
		MF_xfl_trapezoid Poco;
		MF_xfl_trapezoid Algo;
		MF_xfl_trapezoid Bastante;
		MF_xfl_trapezoid Mucho;

		private TP_TiempoDepuradora()
		{
			Ratito = new MF_xfl_trapezoid(min,max,step,_p_Ratito);
			Poco = new MF_xfl_trapezoid(min,max,step,_p_Poco);
			Algo = new MF_xfl_trapezoid(min,max,step,_p_Algo);
			Bastante = new MF_xfl_trapezoid(min,max,step,_p_Bastante);
			Mucho = new MF_xfl_trapezoid(min,max,step,_p_Mucho);
		}
	}

  /**
   * Evaluates the twelve rules with OP_minimo and returns a one-element array holding the
   * defuzzified value as a FuzzySingleton. Each degree is written to slot _i_t_dep in order, so
   * the size passed to set must equal the rule count. One extra rule overruns conc, and one fewer
   * leaves a null slot that defuz dereferences.
   */
  private MembershipFunction[] RL_rulesmin(MembershipFunction u, MembershipFunction t_uso, MembershipFunction v)
  {// Reglas con operadores minimo
	  double _input[] = new double[3];
	  if (u instanceof FuzzySingleton) _input[0] = ((FuzzySingleton) u).getValue();
	  if (t_uso instanceof FuzzySingleton) _input[1] = ((FuzzySingleton) t_uso).getValue();
	  if (v instanceof FuzzySingleton) _input[2] = ((FuzzySingleton) v).getValue();
	  OP_minimo _op = new OP_minimo();
	  OutputMembershipFunction t_dep = new OutputMembershipFunction();
	  t_dep.set(12,_op,_input);
	  TP_NumUsuarios _t_u = new TP_NumUsuarios();
	  TP_TiempoUso _t_t_uso = new TP_TiempoUso();
	  TP_Viento _t_v = new TP_Viento();
	  TP_TiempoDepuradora _t_t_dep = new TP_TiempoDepuradora();
	  int _i_t_dep=0;
	  double _rl;

	  // This rule has one antecedent, so its degree is the Fuerte membership of v alone.
	  _rl = _t_v.Fuerte.isEqual(v);
	  t_dep.set(_i_t_dep,_rl, _t_t_dep.Mucho); _i_t_dep++;
	  // Example for u=22, t_uso=6, v=15: Moderado.isSmallerOrEqual gives 1 because 15 < 40, muchos
	  // gives 0.4 and Mucho gives 0.5, so the degree is 0.4.
	  _rl = _op.and(_op.and(_t_v.Moderado.isSmallerOrEqual(v),_t_u.muchos.isEqual(u)),_t_t_uso.Mucho.isEqual(t_uso));
	  t_dep.set(_i_t_dep,_rl, _t_t_dep.Mucho); _i_t_dep++;
	  _rl = _op.and(_op.and(_t_v.Moderado.isEqual(v),_t_u.medio.isEqual(u)),_t_t_uso.Medio.isGreaterOrEqual(t_uso));
	  t_dep.set(_i_t_dep,_rl, _t_t_dep.Bastante); _i_t_dep++;
	  // Same inputs: Moderado 0.5, muchos 0.4 and Medio 0.667 give a degree of 0.4 under minimum.
	  _rl = _op.and(_op.and(_t_v.Moderado.isEqual(v),_t_u.muchos.isEqual(u)),_t_t_uso.Medio.isEqual(t_uso));
	  t_dep.set(_i_t_dep,_rl, _t_t_dep.Bastante); _i_t_dep++;
	  _rl = _op.and(_op.and(_t_v.Moderado.isEqual(v),_t_u.medio.isGreaterOrEqual(u)),_t_t_uso.Poco.isEqual(t_uso));
	  t_dep.set(_i_t_dep,_rl, _t_t_dep.Algo); _i_t_dep++;
	  _rl = _op.and(_t_v.Moderado.isEqual(v),_t_u.Pocos.isEqual(u));
	  t_dep.set(_i_t_dep,_rl, _t_t_dep.Algo); _i_t_dep++;
	  _rl = _op.and(_op.and(_t_v.Debil.isEqual(v),_t_u.muchos.isEqual(u)),_t_t_uso.Medio.isEqual(t_uso));
	  t_dep.set(_i_t_dep,_rl, _t_t_dep.Bastante); _i_t_dep++;
	  _rl = _op.and(_op.and(_t_v.Debil.isEqual(v),_t_u.muchos.isEqual(u)),_t_t_uso.Poco.isEqual(t_uso));
	  t_dep.set(_i_t_dep,_rl, _t_t_dep.Algo); _i_t_dep++;
	  _rl = _op.and(_op.and(_t_v.Debil.isEqual(v),_t_u.medio.isEqual(u)),_t_t_uso.Mucho.isEqual(t_uso));
	  t_dep.set(_i_t_dep,_rl, _t_t_dep.Algo); _i_t_dep++;
	  _rl = _op.and(_op.and(_t_v.Debil.isEqual(v),_t_u.medio.isEqual(u)),_t_t_uso.Medio.isSmallerOrEqual(t_uso));
	  t_dep.set(_i_t_dep,_rl, _t_t_dep.Poco); _i_t_dep++;
	  _rl = _op.and(_op.and(_t_v.Debil.isEqual(v),_t_u.Pocos.isEqual(u)),_t_t_uso.Mucho.isEqual(t_uso));
	  t_dep.set(_i_t_dep,_rl, _t_t_dep.Poco); _i_t_dep++;
	  _rl = _op.and(_op.and(_t_v.Debil.isEqual(v),_t_u.Pocos.isEqual(u)),_t_u.medio.isSmallerOrEqual(u));
	  t_dep.set(_i_t_dep,_rl, _t_t_dep.Ratito); _i_t_dep++;

	  MembershipFunction _output[] = new MembershipFunction[1];
	  // defuzzify calls OP_minimo.defuz directly, so the result is crisp even when reached through
	  // fuzzyInference.
	  _output[0] = new FuzzySingleton(t_dep.defuzzify());
	  return _output;
  }
  
  /**
   * Runs the same twelve rules in the same order as RL_rulesmin, with OP_producto. A rule edit
   * must be repeated in all three rule methods, or the output slots stop describing one rule base.
   */
  private MembershipFunction[] RL_rulesprod(MembershipFunction u, MembershipFunction t_uso, MembershipFunction v)
  {// Reglas con operadores de producto
	  double _input[] = new double[3];
	  if (u instanceof FuzzySingleton) _input[0] = ((FuzzySingleton) u).getValue();
	  if (t_uso instanceof FuzzySingleton) _input[1] = ((FuzzySingleton) t_uso).getValue();
	  if (v instanceof FuzzySingleton) _input[2] = ((FuzzySingleton) v).getValue();
	  OP_producto _op = new OP_producto();
	  OutputMembershipFunction t_dep = new OutputMembershipFunction();
	  t_dep.set(12,_op,_input);
	  TP_NumUsuarios _t_u = new TP_NumUsuarios();
	  TP_TiempoUso _t_t_uso = new TP_TiempoUso();
	  TP_Viento _t_v = new TP_Viento();
	  TP_TiempoDepuradora _t_t_dep = new TP_TiempoDepuradora();
	  int _i_t_dep=0;
	  double _rl;

	  _rl = _t_v.Fuerte.isEqual(v);
	  t_dep.set(_i_t_dep,_rl, _t_t_dep.Mucho); _i_t_dep++;
	  _rl = _op.and(_op.and(_t_v.Moderado.isSmallerOrEqual(v),_t_u.muchos.isEqual(u)),_t_t_uso.Mucho.isEqual(t_uso));
	  t_dep.set(_i_t_dep,_rl, _t_t_dep.Mucho); _i_t_dep++;
	  _rl = _op.and(_op.and(_t_v.Moderado.isEqual(v),_t_u.medio.isEqual(u)),_t_t_uso.Medio.isGreaterOrEqual(t_uso));
	  t_dep.set(_i_t_dep,_rl, _t_t_dep.Bastante); _i_t_dep++;
	  // With u=22, t_uso=6, v=15 this rule gives 0.5*0.4*0.667 ≈ 0.133, against 0.4 under minimum.
	  _rl = _op.and(_op.and(_t_v.Moderado.isEqual(v),_t_u.muchos.isEqual(u)),_t_t_uso.Medio.isEqual(t_uso));
	  t_dep.set(_i_t_dep,_rl, _t_t_dep.Bastante); _i_t_dep++;
	  _rl = _op.and(_op.and(_t_v.Moderado.isEqual(v),_t_u.medio.isGreaterOrEqual(u)),_t_t_uso.Poco.isEqual(t_uso));
	  t_dep.set(_i_t_dep,_rl, _t_t_dep.Algo); _i_t_dep++;
	  _rl = _op.and(_t_v.Moderado.isEqual(v),_t_u.Pocos.isEqual(u));
	  t_dep.set(_i_t_dep,_rl, _t_t_dep.Algo); _i_t_dep++;
	  _rl = _op.and(_op.and(_t_v.Debil.isEqual(v),_t_u.muchos.isEqual(u)),_t_t_uso.Medio.isEqual(t_uso));
	  t_dep.set(_i_t_dep,_rl, _t_t_dep.Bastante); _i_t_dep++;
	  _rl = _op.and(_op.and(_t_v.Debil.isEqual(v),_t_u.muchos.isEqual(u)),_t_t_uso.Poco.isEqual(t_uso));
	  t_dep.set(_i_t_dep,_rl, _t_t_dep.Algo); _i_t_dep++;
	  _rl = _op.and(_op.and(_t_v.Debil.isEqual(v),_t_u.medio.isEqual(u)),_t_t_uso.Mucho.isEqual(t_uso));
	  t_dep.set(_i_t_dep,_rl, _t_t_dep.Algo); _i_t_dep++;
	  _rl = _op.and(_op.and(_t_v.Debil.isEqual(v),_t_u.medio.isEqual(u)),_t_t_uso.Medio.isSmallerOrEqual(t_uso));
	  t_dep.set(_i_t_dep,_rl, _t_t_dep.Poco); _i_t_dep++;
	  _rl = _op.and(_op.and(_t_v.Debil.isEqual(v),_t_u.Pocos.isEqual(u)),_t_t_uso.Mucho.isEqual(t_uso));
	  t_dep.set(_i_t_dep,_rl, _t_t_dep.Poco); _i_t_dep++;
	  _rl = _op.and(_op.and(_t_v.Debil.isEqual(v),_t_u.Pocos.isEqual(u)),_t_u.medio.isSmallerOrEqual(u));
	  t_dep.set(_i_t_dep,_rl, _t_t_dep.Ratito); _i_t_dep++;

	  MembershipFunction _output[] = new MembershipFunction[1];
	  _output[0] = new FuzzySingleton(t_dep.defuzzify());
	  return _output;
  }
    
  /**
   * Runs the same twelve rules with OP_luka, whose bounded and drops weak conjunctions to 0 sooner
   * than the other two sets.
   */
  private MembershipFunction[] RL_rulesw(MembershipFunction u, MembershipFunction t_uso, MembershipFunction v)
  {// Reglas con operadores de Lukasiewicz
	  double _input[] = new double[3];
	  if (u instanceof FuzzySingleton) _input[0] = ((FuzzySingleton) u).getValue();
	  if (t_uso instanceof FuzzySingleton) _input[1] = ((FuzzySingleton) t_uso).getValue();
	  if (v instanceof FuzzySingleton) _input[2] = ((FuzzySingleton) v).getValue();
	  OP_luka _op = new OP_luka();
	  OutputMembershipFunction t_dep = new OutputMembershipFunction();
	  t_dep.set(12,_op,_input);
	  TP_NumUsuarios _t_u = new TP_NumUsuarios();
	  TP_TiempoUso _t_t_uso = new TP_TiempoUso();
	  TP_Viento _t_v = new TP_Viento();
	  TP_TiempoDepuradora _t_t_dep = new TP_TiempoDepuradora();
	  int _i_t_dep=0;
	  double _rl;

	  _rl = _t_v.Fuerte.isEqual(v);
	  t_dep.set(_i_t_dep,_rl, _t_t_dep.Mucho); _i_t_dep++;
	  _rl = _op.and(_op.and(_t_v.Moderado.isSmallerOrEqual(v),_t_u.muchos.isEqual(u)),_t_t_uso.Mucho.isEqual(t_uso));
	  t_dep.set(_i_t_dep,_rl, _t_t_dep.Mucho); _i_t_dep++;
	  _rl = _op.and(_op.and(_t_v.Moderado.isEqual(v),_t_u.medio.isEqual(u)),_t_t_uso.Medio.isGreaterOrEqual(t_uso));
	  t_dep.set(_i_t_dep,_rl, _t_t_dep.Bastante); _i_t_dep++;
	  // Same inputs: and(0.5,0.4) = 0 and then and(0,0.667) = 0, so under Lukasiewicz this rule
	  // does not fire.
	  _rl = _op.and(_op.and(_t_v.Moderado.isEqual(v),_t_u.muchos.isEqual(u)),_t_t_uso.Medio.isEqual(t_uso));
	  t_dep.set(_i_t_dep,_rl, _t_t_dep.Bastante); _i_t_dep++;
	  _rl = _op.and(_op.and(_t_v.Moderado.isEqual(v),_t_u.medio.isGreaterOrEqual(u)),_t_t_uso.Poco.isEqual(t_uso));
	  t_dep.set(_i_t_dep,_rl, _t_t_dep.Algo); _i_t_dep++;
	  _rl = _op.and(_t_v.Moderado.isEqual(v),_t_u.Pocos.isEqual(u));
	  t_dep.set(_i_t_dep,_rl, _t_t_dep.Algo); _i_t_dep++;
	  _rl = _op.and(_op.and(_t_v.Debil.isEqual(v),_t_u.muchos.isEqual(u)),_t_t_uso.Medio.isEqual(t_uso));
	  t_dep.set(_i_t_dep,_rl, _t_t_dep.Bastante); _i_t_dep++;
	  _rl = _op.and(_op.and(_t_v.Debil.isEqual(v),_t_u.muchos.isEqual(u)),_t_t_uso.Poco.isEqual(t_uso));
	  t_dep.set(_i_t_dep,_rl, _t_t_dep.Algo); _i_t_dep++;
	  _rl = _op.and(_op.and(_t_v.Debil.isEqual(v),_t_u.medio.isEqual(u)),_t_t_uso.Mucho.isEqual(t_uso));
	  t_dep.set(_i_t_dep,_rl, _t_t_dep.Algo); _i_t_dep++;
	  _rl = _op.and(_op.and(_t_v.Debil.isEqual(v),_t_u.medio.isEqual(u)),_t_t_uso.Medio.isSmallerOrEqual(t_uso));
	  t_dep.set(_i_t_dep,_rl, _t_t_dep.Poco); _i_t_dep++;
	  _rl = _op.and(_op.and(_t_v.Debil.isEqual(v),_t_u.Pocos.isEqual(u)),_t_t_uso.Mucho.isEqual(t_uso));
	  t_dep.set(_i_t_dep,_rl, _t_t_dep.Poco); _i_t_dep++;
	  _rl = _op.and(_op.and(_t_v.Debil.isEqual(v),_t_u.Pocos.isEqual(u)),_t_u.medio.isSmallerOrEqual(u));
	  t_dep.set(_i_t_dep,_rl, _t_t_dep.Ratito); _i_t_dep++;

	  MembershipFunction _output[] = new MembershipFunction[1];
	  _output[0] = new FuzzySingleton(t_dep.defuzzify());
	  return _output;
  }

	/** Returns the value computed by the inference for a given input 
	A crisp output is an array of double values 
	**/
	public double[] crispInference(double[] _input)
	{
		// _input must hold at least three values in the order u, t_uso, v. Wrapping each one as a
		// FuzzySingleton routes every antecedent to the trapezoids' exact formulas rather than the
		// sampled scans.
		MembershipFunction usuario = new FuzzySingleton(_input[0]);
		MembershipFunction t_uso = new FuzzySingleton(_input[1]);
		MembershipFunction viento = new FuzzySingleton(_input[2]);
		MembershipFunction _call[];

		_call=RL_rulesmin(usuario, t_uso, viento);
		MembershipFunction t_dep_min = _call[0];
		_call=RL_rulesprod(usuario, t_uso, viento);
		MembershipFunction t_dep_prod = _call[0];
		_call=RL_rulesw(usuario, t_uso, viento);
		MembershipFunction t_dep_w = _call[0];
		// Slots 0, 1 and 2 hold the minimum, product and Lukasiewicz results.
		double _output[] = new double[3];
		
		// Each rule method returns a FuzzySingleton, so the value is read directly. The defuzzify
		// branch covers an OutputMembershipFunction result.
		if (t_dep_min instanceof FuzzySingleton)
 		{_output[0] = ((FuzzySingleton) t_dep_min).getValue();}
		else
		{_output[0]= ((OutputMembershipFunction) t_dep_min).defuzzify();}
		
		if (t_dep_prod instanceof FuzzySingleton)
 		{_output[1] = ((FuzzySingleton) t_dep_prod).getValue();}
		else
		{_output[1]= ((OutputMembershipFunction) t_dep_prod).defuzzify();}
		
		if (t_dep_w instanceof FuzzySingleton)
 		{_output[2] = ((FuzzySingleton) t_dep_w).getValue();}
		else
		{_output[2]= ((OutputMembershipFunction) t_dep_w).defuzzify();}

		return (_output);
	}


	/** Returns the value computed by the inference for a given input 
	A crisp output is an array of double values 
	**/
	public double[] crispInference(MembershipFunction[] _input)
	{
		// Inputs are used as given. A non-singleton input turns each antecedent into a sup-min
		// scan over the label's grid of about 256 points instead of a single formula.
		MembershipFunction usuario = _input[0];
		MembershipFunction t_uso = _input[1];
		MembershipFunction viento = _input[2];
		MembershipFunction _call[];

		_call=RL_rulesmin(usuario, t_uso, viento);
		MembershipFunction t_dep_min = _call[0];
		_call=RL_rulesprod(usuario, t_uso, viento);
		MembershipFunction t_dep_prod = _call[0];
		_call=RL_rulesw(usuario, t_uso, viento);
		MembershipFunction t_dep_w = _call[0];
		// Uses the same slot order as the double[] overload: minimum, product, Lukasiewicz.
		double _output[] = new double[3];
		
		if (t_dep_min instanceof FuzzySingleton)
 		{_output[0] = ((FuzzySingleton) t_dep_min).getValue();}
		else
		{_output[0]= ((OutputMembershipFunction) t_dep_min).defuzzify();}
		
		if (t_dep_prod instanceof FuzzySingleton)
 		{_output[1] = ((FuzzySingleton) t_dep_prod).getValue();}
		else
		{_output[1]= ((OutputMembershipFunction) t_dep_prod).defuzzify();}
		
		if (t_dep_w instanceof FuzzySingleton)
 		{_output[2] = ((FuzzySingleton) t_dep_w).getValue();}
		else
		{_output[2]= ((OutputMembershipFunction) t_dep_w).defuzzify();}

		return (_output);
	}


	/** Returns the value computed by the inference for a given input 
	A fuzzy output is an array of MembershipFunction  
	**/
	public MembershipFunction[] fuzzyInference(double[] _input)
	{
		// The returned functions are the FuzzySingletons built by the rule methods, so this output
		// carries the same numbers as crispInference(double[]), each wrapped as a singleton.
		MembershipFunction usuario = new FuzzySingleton(_input[0]);
		MembershipFunction t_uso = new FuzzySingleton(_input[1]);
		MembershipFunction viento = new FuzzySingleton(_input[2]);
		MembershipFunction _call[];

		_call=RL_rulesmin(usuario, t_uso, viento);
		MembershipFunction t_dep_min = _call[0];
		_call=RL_rulesprod(usuario, t_uso, viento);
		MembershipFunction t_dep_prod = _call[0];
		_call=RL_rulesw(usuario, t_uso, viento);
		MembershipFunction t_dep_w = _call[0];
		MembershipFunction _output[] = new MembershipFunction[3];
		
		_output[0]= t_dep_min;
		_output[1]= t_dep_prod;
		_output[2]= t_dep_w;

		return (_output);
	}

	/** Returns the value computed by the inference for a given input 
	A fuzzy output is an array of MembershipFunction  
	**/
	public MembershipFunction[] fuzzyInference(MembershipFunction[] _input)
	{
		// Needs at least three entries in the order u, t_uso, v. Like
		// crispInference(MembershipFunction[]), it returns the singletons without unwrapping them.
		MembershipFunction usuario = _input[0];
		MembershipFunction t_uso = _input[1];
		MembershipFunction viento = _input[2];
		MembershipFunction _call[];

		_call=RL_rulesmin(usuario, t_uso, viento);
		MembershipFunction t_dep_min = _call[0];
		_call=RL_rulesprod(usuario, t_uso, viento);
		MembershipFunction t_dep_prod = _call[0];
		_call=RL_rulesw(usuario, t_uso, viento);
		MembershipFunction t_dep_w = _call[0];
		MembershipFunction _output[] = new MembershipFunction[3];
		
		_output[0]= t_dep_min;
		_output[1]= t_dep_prod;
		_output[2]= t_dep_w;
		
		  return (_output);
		}
}
