/*
 * Runs a fixed fuzzy rule base that maps three inputs to one output value between 1 and 8. Each
 * input is matched against trapezoid terms, the twelve rules combine the match degrees, and the
 * rule conclusions are merged and defuzzified by a weighted centre-of-area sum. The same rule base
 * is evaluated three times, once each with minimum, product and Lukasiewicz operators, so every
 * public call returns three results in that order. Term sets and operator objects are built fresh
 * on each rule evaluation, and the engine keeps no fields, so successive calls share no state.
 */
package rai.xfuzzy.depuradora.sistema;

// -----<Clases auxiliares para modelar los conceptos difusos>-----
public class DepuradoraInference implements FuzzyInferenceEngine{
  /**
   * Base for membership functions sampled on a grid from min to max in increments of step.
   * Subclasses supply only the pointwise degree isEqual(x); every comparison against another fuzzy
   * value is built from it by scanning the grid.
   */
  private abstract class InnerMembershipFunction {
    /**
     * Universe bounds and sampling increment used by every grid scan below; a step of zero or less
     * would keep those loops from ending.
     */
    double min;
    double max;
    double step;
    /**
     * Returns the i-th defining parameter; the discrete-value path reads param(0) as a point's
     * position.
     */
    abstract double param(int i);
    /**
     * Defaults of 0.0 mean a function that does not override center and basis adds nothing to the
     * centre-of-area numerator or denominator.
     */
    double center() {
      return 0.0;
    }
    double basis() {
      return 0.0;
    }

    /**
     * Pointwise membership degree of crisp x, expected in [0,1].
     */
    abstract double isEqual(double x);

    /**
     * Degree that x lies at or below some point of this set: the highest isEqual(y) over grid
     * points y from max down to x. Returns 0.0 when x exceeds max, because the loop body never
     * runs.
     */
    double isSmallerOrEqual(double x) {
      double degree=0.0;
      for (double y=max; y>=x; y-=step) {
        double mu;
        if ((mu=isEqual(y)) > degree) degree=mu;
      }
      return degree;
    }

    /**
     * Mirror of isSmallerOrEqual: the highest isEqual(y) for grid points y from min up to x, and
     * 0.0 when x is below min.
     */
    double isGreaterOrEqual(double x) {
      double degree=0.0;
      for (double y=min; y<=x; y+=step) {
        double mu;
        if ((mu=isEqual(y)) > degree) degree=mu;
      }
      return degree;
    }

    /**
     * Degree to which mf matches this set, using sup-min composition, with separate paths for a
     * crisp singleton, a set of weighted points, and a general function.
     */
    double isEqual(MembershipFunction mf) {
      if (mf instanceof FuzzySingleton)
        return isEqual(((FuzzySingleton)mf).getValue());
      else if (mf instanceof OutputMembershipFunction &&
          ((OutputMembershipFunction)mf).isDiscrete()) {
        // Each row is {position, weight}; the point's degree is capped by its weight and the
        // largest capped value wins, so an empty array gives 0.
        double[][] val=((OutputMembershipFunction)mf).getDiscreteValues();
        double deg=0;
        for (int i=0; i<val.length; i++) {
          double mu, minmu;
          mu=isEqual(val[i][0]);
          minmu=(mu<val[i][1])? mu : val[i][1];
          if (deg<minmu) deg=minmu;
        }
        return deg;
      } else {
        // General case: at each grid point take min(mf(x), this(x)) and keep the largest, i.e. the
        // height of the intersection of the two sets.
        double degree=0.0;
        for (double x=min; x<=max; x+=step) {
          double mu1, mu2, minmu;
          mu1=mf.compute(x);
          mu2=isEqual(x);
          minmu=(mu1<mu2)? mu1 : mu2;
          if (degree<minmu) degree=minmu;
        }
        return degree;
      }
    }

    /**
     * Degree that mf lies at or above this set, by the same three cases as
     * isEqual(MembershipFunction).
     */
    double isGreaterOrEqual(MembershipFunction mf) {
      if (mf instanceof FuzzySingleton)
        return isGreaterOrEqual(((FuzzySingleton)mf).getValue());
      else if (mf instanceof OutputMembershipFunction &&
          ((OutputMembershipFunction)mf).isDiscrete()) {
        double[][] val=((OutputMembershipFunction)mf).getDiscreteValues();
        double deg=0;
        for (int i=0; i<val.length; i++) {
          double mu, minmu;
          mu=isGreaterOrEqual(val[i][0]);
          minmu=(mu<val[i][1])? mu : val[i][1];
          if (deg<minmu) deg=minmu;
        }
        return deg;
      } else {
        double degree=0.0;
        // greq is a running maximum of this set's degree from min up to x, which is
        // isGreaterOrEqual(x) built one grid step at a time, so each point costs one isEqual call
        // rather than a fresh scan.
        double greq=0.0;
        for (double x=min; x<=max; x+=step) {
          double mu1, mu2, minmu;
          mu1=mf.compute(x);
          mu2=isEqual(x);
          if (mu2>greq) greq=mu2;
          minmu=(mu1<greq)? mu1 : greq;
          if (degree<minmu) degree=minmu;
        }
        return degree;
      }
    }

    /**
     * Degree that mf lies at or below this set; the general path scans downward from max so smeq
     * can accumulate the running maximum of this set's degree over [x, max].
     */
    double isSmallerOrEqual(MembershipFunction mf) {
      if (mf instanceof FuzzySingleton)
        return isSmallerOrEqual(((FuzzySingleton)mf).getValue());
      else if (mf instanceof OutputMembershipFunction &&
          ((OutputMembershipFunction)mf).isDiscrete()) {
        double[][] val=((OutputMembershipFunction)mf).getDiscreteValues();
        double deg=0;
        for (int i=0; i<val.length; i++) {
          double mu, minmu;
          mu=isSmallerOrEqual(val[i][0]);
          minmu=(mu<val[i][1])? mu : val[i][1];
          if (deg<minmu) deg=minmu;
        }
        return deg;
      } else {
        double degree=0.0;
        double smeq=0.0;
        for (double x=max; x>=min; x-=step) {
          double mu1, mu2, minmu;
         
          mu1=mf.compute(x);
          mu2=isEqual(x);
          if (mu2>smeq) smeq=mu2;
          minmu=(mu1<smeq)? mu1 : smeq;
          if (degree<minmu) degree=minmu;
        }
        return degree;
      }
    }

    /**
     * Strict version of greater: complements the smaller-or-equal degree with op.not before
     * intersecting with mf. With the 1-m complement, a singleton whose smaller-or-equal degree is
     * 0.3 scores 0.7.
     */
    double isGreater(MembershipFunction mf, InnerOperatorset op) {
      if (mf instanceof FuzzySingleton)
        return op.not(isSmallerOrEqual(((FuzzySingleton)mf).getValue()));
      else if (mf instanceof OutputMembershipFunction &&
          ((OutputMembershipFunction)mf).isDiscrete()) {
        double[][] val=((OutputMembershipFunction)mf).getDiscreteValues();
        double deg=0;
        for (int i=0; i<val.length; i++) {
          double mu, minmu;
          mu=op.not(isSmallerOrEqual(val[i][0]));
          minmu=(mu<val[i][1])? mu : val[i][1];
          if (deg<minmu) deg=minmu;
        }
        return deg;
      } else {
        double degree=0.0;
        double smeq=0.0;
        for (double x=max; x>=min; x-=step) {
          double mu1, mu2, gr, minmu;

          mu1=mf.compute(x);
          mu2=isEqual(x);
          if (mu2>smeq) smeq=mu2;
          // op.not of the running maximum gives the degree that x lies strictly above this set, at
          // this grid point.
          gr=op.not(smeq);
          minmu=(mu1<gr)? mu1 : gr;
          if (degree<minmu) degree=minmu;
        }
        return degree;
      }
    }

    /**
     * Strict version of smaller, the complement of the greater-or-equal degree; the general path
     * scans upward so greq grows with x.
     */
    double isSmaller(MembershipFunction mf, InnerOperatorset op) {
      if (mf instanceof FuzzySingleton)
        return op.not(isGreaterOrEqual(((FuzzySingleton)mf).getValue()));
      else if (mf instanceof OutputMembershipFunction &&
          ((OutputMembershipFunction)mf).isDiscrete()) {
        double[][] val=((OutputMembershipFunction)mf).getDiscreteValues();
        double deg=0;
        for (int i=0; i<val.length; i++) {
          double mu, minmu;
          mu=op.not(isGreaterOrEqual(val[i][0]));
          minmu=(mu<val[i][1])? mu : val[i][1];
          if (deg<minmu) deg=minmu;
        }
        return deg;
      } else {
        double degree=0.0;
        double greq=0.0;
        for (double x=min; x<=max; x+=step) {
          double mu1, mu2, sm, minmu;

          mu1=mf.compute(x);
          mu2=isEqual(x);
          if (mu2>greq) greq=mu2;
          sm=op.not(greq);
          minmu=(mu1<sm)? mu1 : sm;
          if (degree<minmu) degree=minmu;
        }
        return degree;
      }
    }

    /**
     * Same three cases as isEqual, but each pointwise degree is replaced by op.not(degree) before
     * intersecting with mf.
     */
    double isNotEqual(MembershipFunction mf, InnerOperatorset op) {
       if (mf instanceof FuzzySingleton)
         return op.not(isEqual(((FuzzySingleton)mf).getValue()));
      else if (mf instanceof OutputMembershipFunction &&
          ((OutputMembershipFunction)mf).isDiscrete()) {
        double[][] val=((OutputMembershipFunction)mf).getDiscreteValues();
        double deg=0;
        for (int i=0; i<val.length; i++) {
          double mu, minmu;
          mu=op.not(isEqual(val[i][0]));
          minmu=(mu<val[i][1])? mu : val[i][1];
          if (deg<minmu) deg=minmu;
        }
        return deg;
      } else {
        double degree=0.0;
        for (double x=min; x<=max; x+=step) {
          double mu1, mu2, minmu;
          mu1=mf.compute(x);
          mu2=op.not(isEqual(x));
          minmu=(mu1<mu2)? mu1 : mu2;
          if (degree<minmu) degree=minmu;
        }
        return degree;
      }
    }

    /**
     * Uses the operator set's moreorless hedge on each pointwise degree; with the square root used
     * here, 0.25 becomes 0.5, so the match is looser than isEqual.
     */
    double isApproxEqual(MembershipFunction mf, InnerOperatorset op) {
       if (mf instanceof FuzzySingleton)
         return op.moreorless(isEqual(((FuzzySingleton)mf).getValue()));
      else if (mf instanceof OutputMembershipFunction &&
          ((OutputMembershipFunction)mf).isDiscrete()) {
        double[][] val=((OutputMembershipFunction)mf).getDiscreteValues();
        double deg=0;
        for (int i=0; i<val.length; i++) {
          double mu, minmu;
          mu=op.moreorless(isEqual(val[i][0]));
          minmu=(mu<val[i][1])? mu : val[i][1];
          if (deg<minmu) deg=minmu;
        }
        return deg;
      } else {
        double degree=0.0;
        for (double x=min; x<=max; x+=step) {
          double mu1, mu2, minmu;
          mu1=mf.compute(x);
          mu2=op.moreorless(isEqual(x));
          minmu=(mu1<mu2)? mu1 : mu2;
          if (degree<minmu) degree=minmu;
        }
        return degree;
      }
    }

    /**
     * Uses the very hedge on each pointwise degree; squaring turns 0.5 into 0.25, so only strong
     * matches keep a high degree.
     */
    double isVeryEqual(MembershipFunction mf, InnerOperatorset op) {
        if (mf instanceof FuzzySingleton)
          return op.very(isEqual(((FuzzySingleton)mf).getValue()));
        else if (mf instanceof OutputMembershipFunction &&
          ((OutputMembershipFunction)mf).isDiscrete()) {
          double[][] val=((OutputMembershipFunction)mf).getDiscreteValues();
          double deg=0;
          for (int i=0; i<val.length; i++) {
            double mu, minmu;
            mu=op.very(isEqual(val[i][0]));
            minmu=(mu<val[i][1])? mu : val[i][1];
            if (deg<minmu) deg=minmu;
          }
          return deg;
        } else {
          double degree=0.0;
          for (double x=min; x<=max; x+=step) {
            double mu1, mu2, minmu;
            mu1=mf.compute(x);
            mu2=op.very(isEqual(x));
            minmu=(mu1<mu2)? mu1 : mu2;
            if (degree<minmu) degree=minmu;
          }
          return degree;
        }
      }

      /**
       * Uses the slightly hedge on each pointwise degree; with 4m(1-m) the result peaks at 1 when
       * the degree is 0.5 and falls to 0 at degrees 0 and 1.
       */
      double isSlightlyEqual(MembershipFunction mf, InnerOperatorset op) {
        if (mf instanceof FuzzySingleton)
          return op.slightly(isEqual(((FuzzySingleton)mf).getValue()));
        else if (mf instanceof OutputMembershipFunction &&
            ((OutputMembershipFunction)mf).isDiscrete()) {
          double[][] val=((OutputMembershipFunction)mf).getDiscreteValues();
          double deg=0;
          for (int i=0; i<val.length; i++) {
            double mu, minmu;
            mu=op.slightly(isEqual(val[i][0]));
            minmu=(mu<val[i][1])? mu : val[i][1];
            if (deg<minmu) deg=minmu;
          }
          return deg;
        } else {
          double degree=0.0;
          for (double x=min; x<=max; x+=step) {
            double mu1, mu2, minmu;
            mu1=mf.compute(x);
            mu2=op.slightly(isEqual(x));
            minmu=(mu1<mu2)? mu1 : mu2;
            if (degree<minmu) degree=minmu;
          }
          return degree;
        }
      }


  }

  /**
   * Strategy for all fuzzy connectives, hedges and defuzzification, so one rule base can run with
   * different operator semantics by swapping the subclass.
   */
  private abstract class InnerOperatorset {
   abstract double and(double m1, double m2);
   abstract double or(double m1, double m2);
   abstract double also(double m1, double m2);
   abstract double imp(double m1, double m2);
   abstract double not(double m1);
   abstract double very(double m1);
   abstract double moreorless(double m1);
   abstract double slightly(double m1);
   abstract double defuz(OutputMembershipFunction mf);
  }

  /**
   * One fired rule: the rule's firing degree paired with the output term it points to and the
   * operator set that shapes that term.
   */
  private class InnerConclusion {
    private double degree;
    private InnerMembershipFunction mf;
    private InnerOperatorset op;

    InnerConclusion(double degree, InnerMembershipFunction mf, InnerOperatorset op) {
      this.op=op;
      this.degree=degree;
      this.mf=mf;
    }
    public double degree() { return degree; }
    /**
     * Output term shaped by the firing degree through the implication operator, e.g. with minimum,
     * degree 0.4 caps a term's plateau of 1.0 at 0.4.
     */
    public double compute(double x) { return op.imp(degree, mf.isEqual(x)); }
    public double center() { return mf.center(); }
    public double basis() { return mf.basis(); }
    public double param(int i) { return mf.param(i); }
    public double min() { return mf.min; }
    public double max() { return mf.max; }
    public double step() { return mf.step; }
    /**
     * Detected from the runtime class name suffix, so it depends on the class name and not on the
     * class hierarchy.
     */
    public boolean isSingleton() {
      return mf.getClass().getName().endsWith("MF_xfl_singleton");
    }
  }

  /**
   * Aggregated output of a rule base: a fixed-size array of conclusions, one slot per rule,
   * combined with the also operator and reduced to a number by defuz.
   */
  private class OutputMembershipFunction implements MembershipFunction {
    public InnerConclusion[] conc;
    public double[] input;
    private InnerOperatorset op;
    OutputMembershipFunction() {
      conc=new InnerConclusion[0];
    }
    /**
     * Must run before any other use: it fixes the slot count and operator set, and the slots stay
     * null until the position-based set fills them.
     */
    public void set(int size, InnerOperatorset op, double[] input) {
      this.input=input;
      this.op=op;
      this.conc=new InnerConclusion[size];
    }
    /**
     * Every slot from 0 to size-1 must be filled before compute or defuzzify, or the loops over
     * conc reach a null entry.
     */
    public void set(int pos, double dg, InnerMembershipFunction imf) {
      conc[pos]=new InnerConclusion(dg, imf, op);
    }
    /**
     * Folds all conclusions with also, which is the maximum in the operator sets here; needs at
     * least one slot, since it starts from conc[0].
     */
    public double compute(double x) {
      double dom=conc[0].compute(x);
      for (int i=1; i<conc.length; i++)
        dom=op.also(dom, conc[i].compute(x));
      return dom;
    }
    /**
     * Delegates to the operator set's defuz, which reads only each conclusion's degree, basis and
     * center, not the compute shape.
     */
    public double defuzzify() { return op.defuz(this); }
    /**
     * Range and step are taken from the first conclusion, on the assumption that all output terms
     * share one universe.
     */
    public double min() { return conc[0].min(); }
    public double max() { return conc[0].max(); }
    public double step() { return conc[0].step(); }

    /**
     * True only when every conclusion is a singleton; an array with no conclusions also counts as
     * discrete.
     */
    public boolean isDiscrete() {
      for (int i=0; i<conc.length; i++)
        if (!conc[i].isSingleton()) return false;
      return true;
    }
    /**
     * Builds the {position, weight} rows read by the discrete branches of InnerMembershipFunction,
     * position from param(0) and weight from the firing degree.
     */
    public double[][] getDiscreteValues() {
      double value[][]=new double[conc.length][2];
      for (int i=0; i<conc.length; i++) {
        value[i][0] = conc[i].param(0);
        value[i][1] = conc[i].degree();
      }
      return value;
    }
  }

  /**
   * Trapezoid defined by a <= b <= c <= d: rising ramp from a to b, plateau of 1 from b to c,
   * falling ramp from c to d, zero outside.
   */
  private class MF_xfl_trapezoid extends InnerMembershipFunction {
    double a, b, c, d;
    MF_xfl_trapezoid(double min, double max, double step, double[] param) {
      this.min=min;
      this.max=max;
      this.step=step;
      a=param[0];
      b=param[1];
      c=param[2];
      d=param[3];
    }

    /**
     * Indices 0 to 3 return a, b, c, d; any other index returns 0.0.
     */
    double param(int i) {
      switch(i) {
        case 0: return a;
        case 1: return b;
        case 2: return c;
        case 3: return d;
      }
      return 0.0;
    }

    /**
     * Example with {5,10,20,25}: x=7.5 is on the rising ramp, (7.5-5)/5=0.5; x=15 is on the
     * plateau, 1.0; x=22.5 gives (25-22.5)/5=0.5. When a equals b the rising ramp is never
     * reached, since x<b and x>=a cannot both hold.
     */
    double isEqual(double x) {
      return (x<a || x>d)? 0.0 :
             (x<b)? (x-a)/(b-a) :
             (x<c)? 1.0 : (d-x)/(d-c);
    }

    /**
     * Closed form of the inherited grid scan: 0 below a, 1 beyond b, and the rising ramp between,
     * e.g. {5,10,20,25} at x=22.5 gives 1.
     */
    double isGreaterOrEqual(double x) {
      return (x<a)? 0.0 : (x>b)? 1.0 : (x-a)/(b-a);
    }

    /**
     * Closed form: 1 below c, 0 beyond d, and the falling ramp between, e.g. {5,10,20,25} at
     * x=22.5 gives (25-22.5)/5=0.5.
     */
    double isSmallerOrEqual(double x) {
      return (x<c)? 1.0 : (x>d)? 0.0 : (d-x)/(d-c);
    }

    /**
     * Centre is the middle of the plateau and basis the full support width; {6.5,7,8,8.5} gives
     * centre 7.5 and basis 2.0, the weights used by centre-of-area.
     */
    double center() { return (b+c)/2.0;}
    double basis() { return d-a; }
  }

  // OPERATORSET: LUKASIEWICZ
  private class OP_luka extends InnerOperatorset {
    /**
     * Lukasiewicz conjunction max(0, m1+m2-1): 0.7 and 0.6 give 0.3, while 0.5 and 0.5 already
     * give 0, so chained antecedents drop fast.
     */
    double and(double m1, double m2) {
      return (m1+m2-1.0>0.0)? m1+m2-1.0 : 0.0;
    }
    double or(double m1, double m2) {
      // Bounded sum min(1, m1+m2): 0.7 and 0.6 give 1.0.
      return (m1+m2<1.0)? m1+m2 : 1.0;
    }
    /**
     * Rule aggregation is the maximum in this and the other two operator sets.
     */
    double also(double m1, double m2) {
      return (m1>m2)? m1 :  m2;
    }
    /**
     * Implication uses the same bounded difference as and, so a conclusion with degree 0.5 only
     * keeps points where the term's degree is above 0.5.
     */
    double imp(double m1, double m2) {
      return (m1+m2-1.0>0.0)? m1+m2-1.0 : 0.0;
    }
    double not(double m1) {
      return 1-m1;
    }
    /**
     * Squares the degree (0.5 becomes 0.25).
     */
    double very(double m1) {
       double w=2;
       return Math.pow(m1,w);
    }
    double moreorless(double m1) {
       double w=.5;
       return Math.pow(m1,w);
    }
    /**
     * 0.25 gives 4*0.25*0.75 = 0.75; the maximum is 1 at 0.5.
     */
    double slightly(double m1) {
       return 4*m1*(1-m1);
    }
    /**
     * Weighted mean of term centres, each weighted by firing degree times basis. Example: degree
     * 0.5 on a term centred at 7.5 and 0.5 on one centred at 6, both with basis 2, gives (7.5+6)/2
     * = 6.75. A conclusion listed twice counts twice.
     */
    double defuz(OutputMembershipFunction mf) {
// ----- COA -----
           double min=mf.min();
           double max=mf.max();
           double num=0;
           double denom=0;
           for (int i=0; i<mf.conc.length; i++) {
             num=num + mf.conc[i].degree()*mf.conc[i].basis()*mf.conc[i].center();
             denom=denom + mf.conc[i].degree()*mf.conc[i].basis();
           }
           // When no rule fires, every weight is 0 and the midpoint of the output range is
           // returned; for the output universe here that is (1+8)/2 = 4.5.
           if (denom==0) return (min+max) / 2.0;
           else return num/denom;
    }
  } 
  
   // OPERATORSET: PRODUCTO
  private class OP_producto extends InnerOperatorset {
    /**
     * Product conjunction: 0.5 and 0.5 give 0.25, so three 0.5 antecedents give 0.125.
     */
    double and(double m1, double m2) {
      return m1*m2;
    }
    double or(double m1, double m2) {
      // Probabilistic sum: 0.5 or 0.5 gives 0.75.
      return m1+m2-m1*m2;
    }
    double also(double m1, double m2) {
      return (m1>m2)? m1 :  m2;
    }
    double imp(double m1, double m2) {
      return m1*m2;
    }
    double not(double m1) {
      return 1-m1;
    }
    double very(double m1) {
       double w=2;
       return Math.pow(m1,w);
    }
    double moreorless(double m1) {
       double w=.5;
       return Math.pow(m1,w);
    }
    double slightly(double m1) {
       return 4*m1*(1-m1);
    }
    /**
     * Same centre-of-area sum as the Lukasiewicz set; with product implication only the firing
     * degree differs, not the formula.
     */
    double defuz(OutputMembershipFunction mf) {
// ----- COA -----
           double min=mf.min();
           double max=mf.max();
           double num=0;
           double denom=0;
           for (int i=0; i<mf.conc.length; i++) {
             num=num + mf.conc[i].degree()*mf.conc[i].basis()*mf.conc[i].center();
             denom=denom + mf.conc[i].degree()*mf.conc[i].basis();
           }
           if (denom==0) return (min+max) / 2.0;
           else return num/denom;
    }
  } 
  
    // OPERATORSET: MINIMO
  private class OP_minimo extends InnerOperatorset {
    /**
     * Minimum conjunction: a rule fires at the weakest of its antecedent degrees.
     */
    double and(double m1, double m2) {
      return (m1<m2)? m1 :  m2;
    }
    double or(double m1, double m2) {
      return (m1>m2)? m1 :  m2;
    }
    double also(double m1, double m2) {
      return (m1>m2)? m1 :  m2;
    }
    double imp(double m1, double m2) {
      return (m1<m2)? m1 :  m2;
    }
    double not(double m1) {
      return 1-m1;
    }
    double very(double m1) {
       double w=2;
       return Math.pow(m1,w);
    }
    double moreorless(double m1) {
       double w=.5;
       return Math.pow(m1,w);
    }
    double slightly(double m1) {
       return 4*m1*(1-m1);
    }
    /**
     * Same centre-of-area computation and the same midpoint fallback as the other operator sets.
     */
    double defuz(OutputMembershipFunction mf) {
// ----- COA -----
           double min=mf.min();
           double max=mf.max();
           double num=0;
           double denom=0;
           for (int i=0; i<mf.conc.length; i++) {
             num=num + mf.conc[i].degree()*mf.conc[i].basis()*mf.conc[i].center();
             denom=denom + mf.conc[i].degree()*mf.conc[i].basis();
           }
           if (denom==0) return (min+max) / 2.0;
           else return num/denom;
    }
  } 

// -----<Input concepts>-----

  // CONCEPTO DIFUSO: num_usuarios
  private class TP_NumUsuarios {
    /**
     * Universe bounds and sampling step shared by all three terms of this input.
     */
    private double min = 0;
    private double max = 30;
    private double step = 4.0/34;
    /**
     * Ramps start below min so the term is already 1.0 at the left edge: at x=0, x is not below
     * b=0 and is below c=5, so the degree is 1.0.
     */
    double[] _p_Pocos = {-5.0,0.0,5.0,10.0};
    double[] _p_medio = {5.0,10.0,20.0,25.0};
    double[] _p_muchos = {20.0,25.0,30.0,35.0};
    MF_xfl_trapezoid  Pocos;
    MF_xfl_trapezoid  medio;
    MF_xfl_trapezoid  muchos;

    /**
     * All terms receive the same range and step, so grid scans over any of them cover the same
     * points.
     */
    private TP_NumUsuarios() {
      Pocos = new MF_xfl_trapezoid(min,max,step,_p_Pocos);
      medio = new MF_xfl_trapezoid(min,max,step,_p_medio);
      muchos = new MF_xfl_trapezoid(min,max,step,_p_muchos);
    }
  }


  // CONCEPTO DIFUSO: tiempo_uso
  private class TP_TiempoUso {
    /**
     * Bounds and step for the second input, shared by its three terms.
     */
    private double min = 0;
    private double max = 24;
    private double step = 4.0/42.5;
    double[] _p_Poco = {-2,0,2,4};
    double[] _p_Medio = {1,4,5,8};
    /**
     * Plateau runs from 7 to 24, the top of the range, so values at the right edge belong fully to
     * this term.
     */
    double[] _p_Mucho = {5,7,24,27};
    MF_xfl_trapezoid  Poco;
    MF_xfl_trapezoid  Medio;
    MF_xfl_trapezoid  Mucho;

    private TP_TiempoUso() {
      Poco = new MF_xfl_trapezoid(min,max,step,_p_Poco);
      Medio = new MF_xfl_trapezoid(min,max,step,_p_Medio);
      Mucho = new MF_xfl_trapezoid(min,max,step,_p_Mucho);
    }
  }


  // CONCEPTO DIFUSO: viento
  private class TP_Viento {
    /**
     * Bounds and step for the third input; the strongest term's plateau reaches the top of this
     * range.
     */
    private double min = 0;
    private double max = 200;
    private double step = 0.7843137254901961;
    double[] _p_Debil = {-10.0,0.0,10.0,20.0};
    double[] _p_Moderado = {10.0,20.0,40.0,50.0};
    /**
     * Overlaps the middle term from 30 to 50, so an input there can partly fire rules of both
     * groups.
     */
    double[] _p_Fuerte = {30.0,60.0,200.0,230.0};
    MF_xfl_trapezoid  Debil;
    MF_xfl_trapezoid  Moderado;
    MF_xfl_trapezoid  Fuerte;

    private TP_Viento() {
      Debil = new MF_xfl_trapezoid(min,max,step,_p_Debil);
      Moderado = new MF_xfl_trapezoid(min,max,step,_p_Moderado);
      Fuerte = new MF_xfl_trapezoid(min,max,step,_p_Fuerte);
    }
  }


// -----<Output concepts>-----
  // CONCEPTO DIFUSO: t_dep
  private class TP_TiempoDepuradora {
    /**
     * Output universe; its min and max give the defuzzification fallback, and the five terms'
     * centres (1.5, 3, 4.5, 6, 7.5, each with basis 2) are the values centre-of-area mixes.
     */
    private double min = 1;
    private double max = 8;
    private double step = 0.027450980392156862;
    /**
     * Reaches below min to 0.5, but centre and basis come from the parameters alone, so the range
     * does not change the centre of 1.5.
     */
    double[] _p_Ratito = {0.5,1,2.0,2.5};
    double[] _p_Poco = {2,2.5,3.5,4.0};
    double[] _p_Algo = {3.5,4,5.0,5.5};
    double[] _p_Bastante = {5,5.5,6.5,7.0};
    double[] _p_Mucho = {6.5,7,8.0,8.5};
    MF_xfl_trapezoid  Ratito;
    MF_xfl_trapezoid  Poco;
    MF_xfl_trapezoid  Algo;
    MF_xfl_trapezoid  Bastante;
    MF_xfl_trapezoid  Mucho;

    private TP_TiempoDepuradora() {
      Ratito = new MF_xfl_trapezoid(min,max,step,_p_Ratito);
      Poco = new MF_xfl_trapezoid(min,max,step,_p_Poco);
      Algo = new MF_xfl_trapezoid(min,max,step,_p_Algo);
      Bastante = new MF_xfl_trapezoid(min,max,step,_p_Bastante);
      Mucho = new MF_xfl_trapezoid(min,max,step,_p_Mucho);
    }
  }


  // -----<Output relation>-----
// RELACION: t_dep

private MembershipFunction[] RL_rulesmin(MembershipFunction u,MembershipFunction t_uso,MembershipFunction v) {
	// Crisp values of singleton inputs are copied into the output function; other inputs leave
	// their slot at 0.0.
	double[] _input = new double[3];
	if (u instanceof FuzzySingleton)
		_input[0] = ((FuzzySingleton)u).getValue();
	if (t_uso instanceof FuzzySingleton)
		_input[1] = ((FuzzySingleton)t_uso).getValue();
	if (v instanceof FuzzySingleton)
		_input[2] = ((FuzzySingleton)v).getValue();
	// Minimum operators for conjunction, implication and aggregation; this choice is the only
	// difference from the other two rule-base methods.
	OP_minimo _op = new OP_minimo();
	OutputMembershipFunction t_dep = new OutputMembershipFunction();
	// Twelve slots, exactly the number of rules below; adding or removing a rule needs this count
	// and the index handling changed together.
	t_dep.set(12,_op,_input);
	// Term sets are rebuilt on each call, so no state carries over between inferences.
	TP_NumUsuarios _t_u = new TP_NumUsuarios();
	TP_TiempoUso _t_t_uso = new TP_TiempoUso();
	TP_Viento _t_v = new TP_Viento();
	TP_TiempoDepuradora _t_t_dep= new TP_TiempoDepuradora();
	int _i_t_dep = 0;
	double _rl;
	// Single-antecedent rule: its firing degree is just the third input's match with the strongest
	// term.
	_rl = _t_v.Fuerte.isEqual(v);
	t_dep.set(_i_t_dep,_rl,_t_t_dep.Mucho);
	_i_t_dep++;
	// Antecedents combine with nested and calls. Example with inputs (22.5, 6, 15):
	// isSmallerOrEqual gives 1, muchos 0.5 and Mucho 0.5, so the rule fires at 0.5.
	_rl = _op.and(_op.and(_t_v.Moderado.isSmallerOrEqual(v),_t_u.muchos.isEqual(u)),_t_t_uso.Mucho.isEqual(t_uso));
	t_dep.set(_i_t_dep,_rl,_t_t_dep.Mucho);
	_i_t_dep++;
	_rl = _op.and(_op.and(_t_v.Moderado.isEqual(v),_t_u.medio.isEqual(u)),_t_t_uso.Medio.isGreaterOrEqual(t_uso));
	t_dep.set(_i_t_dep,_rl,_t_t_dep.Bastante);
	_i_t_dep++;
	_rl = _op.and(_op.and(_t_v.Moderado.isEqual(v),_t_u.muchos.isEqual(u)),_t_t_uso.Medio.isEqual(t_uso));
	t_dep.set(_i_t_dep,_rl,_t_t_dep.Bastante);
	_i_t_dep++;
	_rl = _op.and(_op.and(_t_v.Moderado.isEqual(v),_t_u.medio.isGreaterOrEqual(u)),_t_t_uso.Poco.isEqual(t_uso));
	t_dep.set(_i_t_dep,_rl,_t_t_dep.Algo);
	_i_t_dep++;
	// Only two antecedents here, so the second input plays no part in this rule.
	_rl = _op.and(_t_v.Moderado.isEqual(v),_t_u.Pocos.isEqual(u));
	t_dep.set(_i_t_dep,_rl,_t_t_dep.Algo);
	_i_t_dep++;
	_rl = _op.and(_op.and(_t_v.Debil.isEqual(v),_t_u.muchos.isEqual(u)),_t_t_uso.Medio.isEqual(t_uso));
	t_dep.set(_i_t_dep,_rl,_t_t_dep.Bastante);
	_i_t_dep++;
	_rl = _op.and(_op.and(_t_v.Debil.isEqual(v),_t_u.muchos.isEqual(u)),_t_t_uso.Poco.isEqual(t_uso));
	t_dep.set(_i_t_dep,_rl,_t_t_dep.Algo);
	_i_t_dep++;
	_rl = _op.and(_op.and(_t_v.Debil.isEqual(v),_t_u.medio.isEqual(u)),_t_t_uso.Mucho.isEqual(t_uso));
	t_dep.set(_i_t_dep,_rl,_t_t_dep.Algo);
	_i_t_dep++;
	_rl = _op.and(_op.and(_t_v.Debil.isEqual(v),_t_u.medio.isEqual(u)),_t_t_uso.Medio.isSmallerOrEqual(t_uso));
	t_dep.set(_i_t_dep,_rl,_t_t_dep.Poco);
	_i_t_dep++;
	_rl = _op.and(_op.and(_t_v.Debil.isEqual(v),_t_u.Pocos.isEqual(u)),_t_t_uso.Mucho.isEqual(t_uso));
	t_dep.set(_i_t_dep,_rl,_t_t_dep.Poco);
	_i_t_dep++;
	// Both antecedents that use the first input test the same value u against two different terms.
	_rl = _op.and(_op.and(_t_v.Debil.isEqual(v),_t_u.Pocos.isEqual(u)),_t_u.medio.isSmallerOrEqual(u));
	t_dep.set(_i_t_dep,_rl,_t_t_dep.Ratito);
	_i_t_dep++;
	MembershipFunction[] _output = new MembershipFunction[1];
	// Defuzzified at once, so the result is a crisp singleton. For inputs (22.5, 6, 15) six rules
	// fire at 0.5 with centres 7.5, 6, 6, 6, 4.5 and 3, giving 33/6 = 5.5.
	_output[0]  = new FuzzySingleton(t_dep.defuzzify());
	return _output;
	
}
/**
 * Same twelve rules as the minimum version, evaluated with product operators.
 */
private MembershipFunction[] RL_rulesprod(MembershipFunction u,MembershipFunction t_uso,MembershipFunction v) {
	double[] _input = new double[3];
	if (u instanceof FuzzySingleton)
		_input[0] = ((FuzzySingleton)u).getValue();
	if (t_uso instanceof FuzzySingleton)
		_input[1] = ((FuzzySingleton)t_uso).getValue();
	if (v instanceof FuzzySingleton)
		_input[2] = ((FuzzySingleton)v).getValue();
	// With product and, rules with several partial antecedents fire weaker than with minimum:
	// three degrees of 0.5 give 0.125.
	OP_producto _op = new OP_producto();
	OutputMembershipFunction t_dep = new OutputMembershipFunction();
	t_dep.set(12,_op,_input);
	TP_NumUsuarios _t_u = new TP_NumUsuarios();
	TP_TiempoUso _t_t_uso = new TP_TiempoUso();
	TP_Viento _t_v = new TP_Viento();
	TP_TiempoDepuradora _t_t_dep= new TP_TiempoDepuradora();
	int _i_t_dep = 0;
	double _rl;
	_rl = _t_v.Fuerte.isEqual(v);
	t_dep.set(_i_t_dep,_rl,_t_t_dep.Mucho);
	_i_t_dep++;
	// Example with inputs (22.5, 6, 15): 1 * 0.5 * 0.5 = 0.25.
	_rl = _op.and(_op.and(_t_v.Moderado.isSmallerOrEqual(v),_t_u.muchos.isEqual(u)),_t_t_uso.Mucho.isEqual(t_uso));
	t_dep.set(_i_t_dep,_rl,_t_t_dep.Mucho);
	_i_t_dep++;
	_rl = _op.and(_op.and(_t_v.Moderado.isEqual(v),_t_u.medio.isEqual(u)),_t_t_uso.Medio.isGreaterOrEqual(t_uso));
	t_dep.set(_i_t_dep,_rl,_t_t_dep.Bastante);
	_i_t_dep++;
	_rl = _op.and(_op.and(_t_v.Moderado.isEqual(v),_t_u.muchos.isEqual(u)),_t_t_uso.Medio.isEqual(t_uso));
	t_dep.set(_i_t_dep,_rl,_t_t_dep.Bastante);
	_i_t_dep++;
	_rl = _op.and(_op.and(_t_v.Moderado.isEqual(v),_t_u.medio.isGreaterOrEqual(u)),_t_t_uso.Poco.isEqual(t_uso));
	t_dep.set(_i_t_dep,_rl,_t_t_dep.Algo);
	_i_t_dep++;
	_rl = _op.and(_t_v.Moderado.isEqual(v),_t_u.Pocos.isEqual(u));
	t_dep.set(_i_t_dep,_rl,_t_t_dep.Algo);
	_i_t_dep++;
	_rl = _op.and(_op.and(_t_v.Debil.isEqual(v),_t_u.muchos.isEqual(u)),_t_t_uso.Medio.isEqual(t_uso));
	t_dep.set(_i_t_dep,_rl,_t_t_dep.Bastante);
	_i_t_dep++;
	_rl = _op.and(_op.and(_t_v.Debil.isEqual(v),_t_u.muchos.isEqual(u)),_t_t_uso.Poco.isEqual(t_uso));
	t_dep.set(_i_t_dep,_rl,_t_t_dep.Algo);
	_i_t_dep++;
	_rl = _op.and(_op.and(_t_v.Debil.isEqual(v),_t_u.medio.isEqual(u)),_t_t_uso.Mucho.isEqual(t_uso));
	t_dep.set(_i_t_dep,_rl,_t_t_dep.Algo);
	_i_t_dep++;
	_rl = _op.and(_op.and(_t_v.Debil.isEqual(v),_t_u.medio.isEqual(u)),_t_t_uso.Medio.isSmallerOrEqual(t_uso));
	t_dep.set(_i_t_dep,_rl,_t_t_dep.Poco);
	_i_t_dep++;
	_rl = _op.and(_op.and(_t_v.Debil.isEqual(v),_t_u.Pocos.isEqual(u)),_t_t_uso.Mucho.isEqual(t_uso));
	t_dep.set(_i_t_dep,_rl,_t_t_dep.Poco);
	_i_t_dep++;
	_rl = _op.and(_op.and(_t_v.Debil.isEqual(v),_t_u.Pocos.isEqual(u)),_t_u.medio.isSmallerOrEqual(u));
	t_dep.set(_i_t_dep,_rl,_t_t_dep.Ratito);
	_i_t_dep++;
	MembershipFunction[] _output = new MembershipFunction[1];
	_output[0]  = new FuzzySingleton(t_dep.defuzzify());
	return _output;
	
}
/**
 * Same twelve rules again with Lukasiewicz operators.
 */
private MembershipFunction[] RL_rulesw(MembershipFunction u,MembershipFunction t_uso,MembershipFunction v) {
	double[] _input = new double[3];
	if (u instanceof FuzzySingleton)
		_input[0] = ((FuzzySingleton)u).getValue();
	if (t_uso instanceof FuzzySingleton)
		_input[1] = ((FuzzySingleton)t_uso).getValue();
	if (v instanceof FuzzySingleton)
		_input[2] = ((FuzzySingleton)v).getValue();
	// Bounded difference as conjunction makes any rule whose antecedent degrees sum to less than
	// their count minus one fire at 0.
	OP_luka _op = new OP_luka();
	OutputMembershipFunction t_dep = new OutputMembershipFunction();
	t_dep.set(12,_op,_input);
	TP_NumUsuarios _t_u = new TP_NumUsuarios();
	TP_TiempoUso _t_t_uso = new TP_TiempoUso();
	TP_Viento _t_v = new TP_Viento();
	TP_TiempoDepuradora _t_t_dep= new TP_TiempoDepuradora();
	int _i_t_dep = 0;
	double _rl;
	_rl = _t_v.Fuerte.isEqual(v);
	t_dep.set(_i_t_dep,_rl,_t_t_dep.Mucho);
	_i_t_dep++;
	// Example with inputs (22.5, 6, 15): and(1, 0.5) = 0.5, then and(0.5, 0.5) = 0, so this rule
	// does not fire.
	_rl = _op.and(_op.and(_t_v.Moderado.isSmallerOrEqual(v),_t_u.muchos.isEqual(u)),_t_t_uso.Mucho.isEqual(t_uso));
	t_dep.set(_i_t_dep,_rl,_t_t_dep.Mucho);
	_i_t_dep++;
	_rl = _op.and(_op.and(_t_v.Moderado.isEqual(v),_t_u.medio.isEqual(u)),_t_t_uso.Medio.isGreaterOrEqual(t_uso));
	t_dep.set(_i_t_dep,_rl,_t_t_dep.Bastante);
	_i_t_dep++;
	_rl = _op.and(_op.and(_t_v.Moderado.isEqual(v),_t_u.muchos.isEqual(u)),_t_t_uso.Medio.isEqual(t_uso));
	t_dep.set(_i_t_dep,_rl,_t_t_dep.Bastante);
	_i_t_dep++;
	_rl = _op.and(_op.and(_t_v.Moderado.isEqual(v),_t_u.medio.isGreaterOrEqual(u)),_t_t_uso.Poco.isEqual(t_uso));
	t_dep.set(_i_t_dep,_rl,_t_t_dep.Algo);
	_i_t_dep++;
	_rl = _op.and(_t_v.Moderado.isEqual(v),_t_u.Pocos.isEqual(u));
	t_dep.set(_i_t_dep,_rl,_t_t_dep.Algo);
	_i_t_dep++;
	_rl = _op.and(_op.and(_t_v.Debil.isEqual(v),_t_u.muchos.isEqual(u)),_t_t_uso.Medio.isEqual(t_uso));
	t_dep.set(_i_t_dep,_rl,_t_t_dep.Bastante);
	_i_t_dep++;
	_rl = _op.and(_op.and(_t_v.Debil.isEqual(v),_t_u.muchos.isEqual(u)),_t_t_uso.Poco.isEqual(t_uso));
	t_dep.set(_i_t_dep,_rl,_t_t_dep.Algo);
	_i_t_dep++;
	_rl = _op.and(_op.and(_t_v.Debil.isEqual(v),_t_u.medio.isEqual(u)),_t_t_uso.Mucho.isEqual(t_uso));
	t_dep.set(_i_t_dep,_rl,_t_t_dep.Algo);
	_i_t_dep++;
	_rl = _op.and(_op.and(_t_v.Debil.isEqual(v),_t_u.medio.isEqual(u)),_t_t_uso.Medio.isSmallerOrEqual(t_uso));
	t_dep.set(_i_t_dep,_rl,_t_t_dep.Poco);
	_i_t_dep++;
	_rl = _op.and(_op.and(_t_v.Debil.isEqual(v),_t_u.Pocos.isEqual(u)),_t_t_uso.Mucho.isEqual(t_uso));
	t_dep.set(_i_t_dep,_rl,_t_t_dep.Poco);
	_i_t_dep++;
	_rl = _op.and(_op.and(_t_v.Debil.isEqual(v),_t_u.Pocos.isEqual(u)),_t_u.medio.isSmallerOrEqual(u));
	t_dep.set(_i_t_dep,_rl,_t_t_dep.Ratito);
	_i_t_dep++;
	MembershipFunction[] _output = new MembershipFunction[1];
	_output[0]  = new FuzzySingleton(t_dep.defuzzify());
	return _output;
	
}
/**
 * Wraps the three crisp inputs as singletons, runs the three rule bases, and returns their crisp
 * results in the order minimum, product, Lukasiewicz. Needs at least three input values.
 */
public double[] crispInference(double[] _input) {
	MembershipFunction u = new FuzzySingleton(_input[0]);
	MembershipFunction t_uso = new FuzzySingleton(_input[1]);
	MembershipFunction v = new FuzzySingleton(_input[2]);
      MembershipFunction[] _call;
	// Each rule base works from the same inputs, so the three calls are independent of one
	// another.
	_call = RL_rulesmin(u,t_uso,v);
	MembershipFunction t_dep_min = _call[0];
	_call = RL_rulesprod(u,t_uso,v);
	MembershipFunction t_dep_prod = _call[0];
	_call = RL_rulesw(u,t_uso,v);
	MembershipFunction t_dep_w = _call[0];
	double[] _output = new double[3];
	// A singleton result is read directly; any other result is defuzzified here.
	if (t_dep_min instanceof FuzzySingleton)
		_output[0] = ((FuzzySingleton)t_dep_min).getValue();
	else
		_output[0]  = ((OutputMembershipFunction)t_dep_min).defuzzify();
	if (t_dep_prod instanceof FuzzySingleton)
		_output[1] = ((FuzzySingleton)t_dep_prod).getValue();
	else
		_output[1]  = ((OutputMembershipFunction)t_dep_prod).defuzzify();
	if (t_dep_w instanceof FuzzySingleton)
		_output[2] = ((FuzzySingleton)t_dep_w).getValue();
	else
		_output[2]  = ((OutputMembershipFunction)t_dep_w).defuzzify();
	return _output;
}
/**
 * Same as the crisp-input version, but takes fuzzy inputs as given, so non-singleton inputs reach
 * the sup-min comparisons in the term classes.
 */
public double[] crispInference(MembershipFunction[] _input) {
	MembershipFunction u = _input[0];
	MembershipFunction t_uso = _input[1];
	MembershipFunction v = _input[2];
      MembershipFunction[] _call;
	_call = RL_rulesmin(u,t_uso,v);
	MembershipFunction t_dep_min = _call[0];
	_call = RL_rulesprod(u,t_uso,v);
	MembershipFunction t_dep_prod = _call[0];
	_call = RL_rulesw(u,t_uso,v);
	MembershipFunction t_dep_w = _call[0];
	double[] _output = new double[3];
	if (t_dep_min instanceof FuzzySingleton)
		_output[0] = ((FuzzySingleton)t_dep_min).getValue();
	else
		_output[0]  = ((OutputMembershipFunction)t_dep_min).defuzzify();
	if (t_dep_prod instanceof FuzzySingleton)
		_output[1] = ((FuzzySingleton)t_dep_prod).getValue();
	else
		_output[1]  = ((OutputMembershipFunction)t_dep_prod).defuzzify();
	if (t_dep_w instanceof FuzzySingleton)
		_output[2] = ((FuzzySingleton)t_dep_w).getValue();
	else
		_output[2]  = ((OutputMembershipFunction)t_dep_w).defuzzify();
	return _output;
}
/**
 * Returns the three rule-base results as membership functions instead of numbers; since each rule
 * base defuzzifies before returning, each entry is a singleton.
 */
public MembershipFunction[] fuzzyInference(double[] _input) {
	MembershipFunction u = new FuzzySingleton(_input[0]);
	MembershipFunction t_uso = new FuzzySingleton(_input[1]);
	MembershipFunction v = new FuzzySingleton(_input[2]);
      MembershipFunction[] _call;
	_call = RL_rulesmin(u,t_uso,v);
	MembershipFunction t_dep_min = _call[0];
	_call = RL_rulesprod(u,t_uso,v);
	MembershipFunction t_dep_prod = _call[0];
	_call = RL_rulesw(u,t_uso,v);
	MembershipFunction t_dep_w = _call[0];
	MembershipFunction[] _output = new MembershipFunction[3];
	_output[0] = t_dep_min;
	_output[1] = t_dep_prod;
	_output[2] = t_dep_w;
	return _output;
}
/**
 * Fuzzy-input form of fuzzyInference; the input array must hold at least three functions, in the
 * same order as the crisp form.
 */
public MembershipFunction[] fuzzyInference(MembershipFunction[] _input) {
	MembershipFunction u = _input[0];
	MembershipFunction t_uso = _input[1];
	MembershipFunction v = _input[2];
      MembershipFunction[] _call;
	_call = RL_rulesmin(u,t_uso,v);
	MembershipFunction t_dep_min = _call[0];
	_call = RL_rulesprod(u,t_uso,v);
	MembershipFunction t_dep_prod = _call[0];
	_call = RL_rulesw(u,t_uso,v);
	MembershipFunction t_dep_w = _call[0];
	MembershipFunction[] _output = new MembershipFunction[3];
	_output[0] = t_dep_min;
	_output[1] = t_dep_prod;
	_output[2] = t_dep_w;
	return _output;
}
}
