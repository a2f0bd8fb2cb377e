/*
 * Draws a line chart of paired x/y arrays onto an Android Canvas, with optional log10 axes.
 * xpPlotArray is the entry point: it finds the data extrema, frames the chart with GraphikWindow,
 * widens the data range with Uscale and then draws the axes, the zero grid lines and the curve.
 * GraphikWindow stores the screen bounds (Uax/Vax fields) and Uscale stores the world bounds
 * (Xax/Yax fields); Scale maps between them, so every mark, grid or curve call depends on both
 * having run first. setCanvas, setPaint and setTextsize must be called before plotting, because
 * every drawing and text-measuring call uses the shared Canvas and Paint.
 */
package com.fennonix.techconsulting.emisimulation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

public class xpGraph {
    /**
     * Relative tolerance used by Uscale: a range narrower than Tol times the sum of its endpoint
     * magnitudes is widened by this fraction on each side.
     */
    double Tol = 0.01;
    /**
     * Pixel inset applied to all four sides of the chart rectangle when labels are drawn outside
     * the frame.
     */
    double delta;
    Canvas drawCanvas;
    Paint paint;
    Rect PaintRectangle;
    /**
     * Total percentage by which Uscale widens each data range; 25 adds 12.5 % of the span on each
     * side.
     */
    static double myExpandingScale = 25.0;
    /**
     * Static, so it is shared by every instance: true places titles, axis texts and tick labels
     * outside the frame and insets the frame by delta; false draws them inside the frame.
     */
    static boolean lOutsideChart;
    final int Density = 10;
    public final String TAG  = xpGraph.class.getSimpleName();
    COLORREF ChartBackgroundColor = new COLORREF(0,0,60);
    COLORREF ChartAxisDescriptionInside = new COLORREF(155,155,0);
    COLORREF ChartAxisDescription = new COLORREF(0,255,255);
    COLORREF ChartBorderColor = new COLORREF(255,255,0);
    COLORREF ChartAxisFontColor = new COLORREF(0,0,66);
    COLORREF ChartAxisFontColorInside = new COLORREF(255,255,255);
    COLORREF ChartCurveColor = new COLORREF(255,255,0);
    COLORREF ChartXmarkColor = new COLORREF(200,200,200);
    COLORREF ChartGridColor = new COLORREF(100,100,100);
    COLORREF ChartTitleColor = new COLORREF(50,50,50);
    COLORREF ChartTitleColorInside = new COLORREF(250,250,250);
    /**
     * Base text size restored after the enlarged title is drawn in xpPlotArray.
     */
    float textSize;

    /**
     * Holds either world coordinates or screen pixels; Scale writes rounded pixel values into the
     * same double fields.
     */
    class Point {
        double x=0.0, y=0.0;
        Point(){}
        Point(double x1, double y1){
            this.x=x1;
            this.y=y1;
        }
        Point(Point p){
            this.x=p.x;
            this.y=p.y;
        }
    };

    /**
     * Receives the minimum and maximum found by Extrema.
     */
    class Tupel {
        double min, max;

        Tupel(){
            min=0.0;
            max=0.0;
        }

        Tupel(double arg1, double arg2){
            this.min=arg1;
            this.max=arg2;
        }
    }

    /**
     * In/out record for LinaxScale: min and max go in, and the rounded tick bounds, tick step and
     * decimal exponent come back.
     */
    class Quadrupel {

        double min, max, step, exponent;

        Quadrupel(){
            min=0.0;
            max=0.0;
            step=0.0;
            exponent=0.0;
        }

        Quadrupel(double arg1, double arg2, double arg3, double arg4){
            this.min=arg1;
            this.max=arg2;
            this.step=arg3;
            this.exponent=arg4;
        }

        Quadrupel(Quadrupel qp){
            this.min=qp.min;
            this.max=qp.max;
            this.step=qp.step;
            this.exponent=qp.exponent;
        }
    }

    /**
     * RGB components in 0..255, passed to Color.rgb when a colour is applied.
     */
    class COLORREF {
        int R, G, B;
        COLORREF(){
            R=0;G=0;B=0;
        }
        COLORREF(int r, int g, int b){
            this.R=r;this.G=g;this.B=b;
        }
    };

    /**
     * World-coordinate window that Uscale sets; YAxis and XAxis temporarily replace it with
     * exponent-scaled bounds.
     */
    double Yaxmax;
    double Yaxmin;
    double Xaxmax;
    double Xaxmin;
    /**
     * Screen-pixel window of the chart frame, set by GraphikWindow with min <= max on each axis.
     */
    long Vaxmax;
    long Vaxmin;
    long Uaxmax;
    long Uaxmin;

    void setCanvas(Canvas arg){
        this.drawCanvas = arg;
    }

    void setPaint(Paint arg){
        this.paint = arg;
    }

    void setTextsize(float ts){
        this.textSize = ts;
    }

    /**
     * Changes only the colour of the shared Paint, so setPaint must have been called first.
     */
    void setColor(int r, int g, int b){
        this.paint.setColor(Color.rgb(r,g,b));
    }

    void setColor(COLORREF clr){
        setColor(clr.R, clr.G, clr.B);
    }

    /**
     * Sets stroke width and colour for the curve; Canvas.drawLine uses the stroke width regardless
     * of the fill style.
     */
    void setPenStyle(int size, int style, COLORREF clr){
        this.paint.setStrokeWidth(size);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(Color.rgb(clr.R, clr.G, clr.B));
    }

    /**
     * The y value is the text baseline, and the x anchor depends on the Paint's current text
     * alignment.
     */
    void OutTextXY(long x, long y, String text){
        drawCanvas.drawText(text, x , y, this.paint);
    }

    /**
     * Measures the tight ink bounds with the current Paint size, so the result shrinks or grows
     * with setTextSize.
     */
    int TextWidth(String sText){
        Rect bounds = new Rect();
        this.paint.getTextBounds(sText,0, sText.length(), bounds );
        return bounds.width();
    }

    int TextHeight(String sText){
        Rect bounds = new Rect();
        this.paint.getTextBounds(sText, 0, sText.length(), bounds );
        return bounds.height();
    }

    void Line(long u1, long v1, long u2, long v2){
        drawCanvas.drawLine( u1, v1, u2, v2, this.paint);
    }

    /**
     * Removes number characters starting at the 1-based position begin. For example, strdelete("
     * 4",1,1) gives " 4", and strdelete(s, s.length(), 1) drops the last character; if the range
     * runs past the end, the whole tail is dropped.
     */
    String strdelete(String txt, int begin, int number){
        String ret = "";
        begin--;
        if (begin > 0){
            ret = txt.substring(0, begin);
        }
        if (begin+number <= txt.length()){
            ret += txt.substring(begin+number, txt.length());
        }
        return ret;
    }

    /**
     * Returns the decimal exponent of y by reading it from scientific notation, e.g. 37 formats as
     * " 3.70000E+01" and yields 1, while 0.0123 yields -2.
     */
    long Exponent(double y){
        // The space flag pads positives so the mantissa part has the same form for both signs;
        // only the part after E is used.
        String fmt = String.format("% .5E",y);
        String[] tst = fmt.split("E");
        long retVal = 0;
        if (tst.length > 0){
            if(tst[1].charAt(0)=='+'){
                retVal = Integer.parseInt(tst[1].substring(1));
            }else{
                retVal = Integer.parseInt(tst[1].substring(1)) * -1;
            }
        }
        return retVal;
    }

    double EXP10(double arg){
        return Math.pow(10.0, arg);
    }

    /* -------LinaxScale---------------------------------------* /
    /* bestimmt aus dem minimalem min un maximalem Wert die Skala*/
    String LinaxScale(/* vorbesetzte min, max, step, exponent */ Quadrupel mmse /* min - max, step, exponent */,
            int N   /* Anzahl  max. Intervalle */ ){
        // Chooses tick bounds and a step for a linear axis with at most N intervals, writing them
        // back into mmse. It returns "0" when no power-of-ten factor is shown, or the exponent
        // text when values are rescaled. Example: 0..37 gives step 2.5, then 5, and bounds 0..35.
        double min, max, step, minw;
        double expon;
        long lstep;
        double mw;
        String tb2;

        tb2="0";

        min  = mmse.min;
        max  = mmse.max;
        step = mmse.step;
        expon= mmse.exponent;

        // The exponent of the bound with the larger magnitude decides whether the axis needs a
        // "*E" factor.
        if(Math.abs(min) < Math.abs(max))
            expon = Exponent(max);
        else
            expon = Exponent(min);

        // The starting step is a quarter of the decade of the span, e.g. span 125 gives 0.25*100 =
        // 25.
        step = 0.25*EXP10(Exponent(max-min));

        if(step==0.0) step = 0.25;

        // Only exponents beyond ±3 rescale the values: 0..50000 becomes 0..5 with exponent 4 and
        // return text "4" (leading spaces from %4.0f are stripped).
        if(Math.abs(expon) > 3.0){
            minw=min;
            mw=max;
            min = minw*EXP10(-expon);
            max = mw*EXP10(-expon);
            step *= EXP10(-expon);
            mmse.min = min;
            mmse.max = max;
            tb2 = String.format("%4.0f", expon);
            while((tb2.length() > 0) && (tb2.charAt(0) == ' '))
                tb2 = strdelete(tb2,1,1);
        }

        // Doubles the step until fewer than N intervals remain, e.g. 0..5 with step 0.25 becomes
        // step 1 for N = 10.
        while((max-min)/step >= N)
            step *= 2.0;

        // A negative step lets a descending range still be walked from min toward max.
        if(max < min) step = -step;
        if(min == max){
            min -= step;
            max += step;
        }

        // Rounds both ends to the nearest multiple of step: -12.5 and 112.5 with step 25 give 0
        // and 125.
        lstep = (long) Math.floor(min/step + 0.5);
        minw  = lstep * step;
        lstep = (long) Math.floor(max/step + 0.5);
        mw    = lstep * step;

        /* Randkorrektur gegen die (ggf. skalierten) Eingangswerte */
        if(minw < mw){   /* steigende Achse    */
            // Pulls a rounded end that overshot back inside the input range, so 125 becomes 100
            // when the input max is 112.5 and all ticks lie within the data.
            if(mw > mmse.max) mw -= step;
            if(minw < mmse.min) minw += step;
            mmse.min = minw;
            mmse.max = mw;
            mmse.step = step;
            mmse.exponent = expon;
            return(tb2);
        }else{  /* fallende Achse     */
            // Same correction mirrored for a descending axis, where the comparisons are reversed.
            if(mw < mmse.max) mw  += step;
            if(minw > mmse.min) minw -= step;
            mmse.min = minw;
            mmse.max = mw;
            mmse.step = step;
            mmse.exponent = expon;
            return(tb2);
        }
    }

    /* --- Extrema -------------------------------------------------------- */
    /* Bestimmt aus einem Array von Funktionswerten das absolute Min.u.Max. */
    void Extrema(
            double[] y,  	/* Array mit y-Komponenten, p.Nr.0(!!) anspr.	*/
            int k,		/* Anzahl der Array-Elemente                    */
            Tupel tup)	/* Rückgabewert, nimmt min/max Wert auf		*/
    {
        // Reads y[0] unconditionally, so at least one element is required; k limits the scan even
        // if the array is longer.
        tup.min = y[0];
        tup.max = y[0];

        for (int i=1; i<k; i++){
            if(y[i] < tup.min)
                tup.min = y[i];
            if(y[i] > tup.max)
                tup.max = y[i];
        }
    }


    /* --- GraphikWindow(u1,u2,v1,v2) ------------------------------------- */
    /* Zeichnet Hintergrund und Rahmen des Diagrammfensters und setzt die    */
    /* Achsengrenzen in Bildschirmkoordinaten.                               */
    /* u1,u2 und v1, v2 geben das Koordinatenfenster an                      */
        void GraphikWindow(long u1, long u2, long v1, long v2){
        // Fills the given rectangle with the background colour, draws its border and records the
        // ordered pixel bounds used by every later Scale call.
        long umin, umax, vmin, vmax;

        this.setColor(ChartBackgroundColor);
        this.paint.setStyle(Paint.Style.FILL);
        // The fill style set here stays on the Paint for the border lines that follow.
        drawCanvas.drawRect(u1, v1, u2, v2, paint);
        /* Koordinaten   */
        if (u1> u2) {
            umin = u2; umax = u1;
        }else{
            umin = u1; umax = u2;
        }

        if (v1 > v2) {
            vmin = v2; vmax = v1;
        }else{
            vmin = v1; vmax = v2;
        }

        this.setColor(ChartBorderColor);

        Line(umin,vmin,umax,vmin);
        Line(umax,vmin,umax,vmax);
        Line(umax,vmax,umin,vmax);
        Line(umin,vmax,umin,vmin);

        // Corners may be passed in either order; only the normalised min/max are stored.
        Uaxmin = umin; Uaxmax = umax;
        Vaxmin = vmin; Vaxmax = vmax;
    }

    /* --- Uscale-------------------------------------------------------- */
    /* Erweitert den Wertebereich u1..u2 um factor Prozent und setzt die   */
    /* Achsengrenzen Xaxmin, Xaxmax, Yaxmin, Yaxmax                        */
    void Uscale(Point u1, Point u2, double factor){
        // Widens the data ranges in place (u1 and u2 are modified) and stores them as the world
        // window, so the curve does not touch the frame.
        Point fak=new Point ();

        double lf = Math.abs(factor);

        // Adds half of factor percent of the span on each side: x 0..100 with factor 25 becomes
        // -12.5..112.5.
        fak.x = 0.005*Math.abs(u2.x-u1.x)*lf;
        if (u1.x > u2.x) fak.x = -fak.x;

        u1.x = u1.x - fak.x;
        u2.x = u2.x + fak.x;

        // A span that is still almost zero is instead scaled by ±factor %, e.g. both ends at 5
        // become 3.75 and 6.25.
        if(Math.abs(u2.x - u1.x)<1.0e-8){
            u1.x *= (1.0 - lf*0.01);
            u2.x *= (1.0+lf*0.01);
        }

        fak.y = 0.005*Math.abs(u2.y - u1.y)*lf;

        if (u1.y > u2.y) fak.y = -fak.y;

        u1.y = u1.y - fak.y;
        u2.y = u2.y + fak.y;

        if(Math.abs(u2.y - u1.y)<1.0e-8){
            u1.y *= 1.0 - lf*0.01;
            u2.y *= (1.0+lf*0.01);
        }

        // Ranges narrow compared with their magnitude, such as 1000..1005, are widened by Tol on
        // each side (990..1015.05) so tick spacing stays readable.
        if(Math.abs(u2.x - u1.x) < Tol * (Math.abs(u1.x) + Math.abs(u2.x))){
            if(u1.x < u2.x){
                u1.x *= 1.0 - Tol;
                u2.x *= 1.0 + Tol;
            }else{
                u2.x *= 1.0 - Tol;
                u1.x *= 1.0 + Tol;
            }
        }

        if(Math.abs(u2.y - u1.y) < Tol * (Math.abs(u1.y) + Math.abs(u2.y))){
            if(u1.y < u2.y){
                u1.y *= 1.0 - Tol;
                u2.y *= 1.0 + Tol;
            }else{
                u2.y *= 1.0 - Tol;
                u1.y *= 1.0 + Tol;
            }
        }

        // The world window is taken from u1/u2 as given, so a reversed input range yields a
        // reversed axis.
        Xaxmin = u1.x;
        Xaxmax = u2.x;
        Yaxmin = u1.y;
        Yaxmax = u2.y;
    }

    /**
     * Maps a world point linearly to pixels and rounds it; with x window -12.5..112.5 and pixels
     * 100..600, x = 0 maps to 150. Requires Xaxmax != Xaxmin and Yaxmax != Yaxmin.
     */
    void Scale(Point P, Point PP){
        PP.x = Uaxmin + (long) (Math.floor(0.5+((P.x-Xaxmin)/(Xaxmax-Xaxmin))*(Uaxmax-Uaxmin)));
        PP.y = (long) (Math.floor(0.5+((P.y-Yaxmin)/(Yaxmax-Yaxmin))*(Vaxmax-Vaxmin)));
        PP.y = Vaxmax - PP.y;  /* vertauschen wg. Bildschirmkoord.-system */
    }
    /**
     * Same mapping as above for separate coordinates; the y result is measured from the bottom
     * edge and flipped because screen y grows downward.
     */
    void Scale(double x, double y, Point PP){
        PP.x = Uaxmin + (long) (Math.floor(0.5+((x-Xaxmin)/(Xaxmax-Xaxmin))*(Uaxmax-Uaxmin)));
        PP.y = (long) (Math.floor(0.5+((y-Yaxmin)/(Yaxmax-Yaxmin))*(Vaxmax-Vaxmin)));
        PP.y = Vaxmax - PP.y;  /* vertauschen wg. Bildschirmkoord.-system */
    }

    /**
     * Draws a tick of len pixels rightward from the left axis only when the value falls strictly
     * inside the frame. The pixel row is returned even when nothing is drawn, so callers can still
     * place labels.
     */
    long Ymark(double yc, int len){
        long y1;
        Point PP = new Point();

        Scale(Xaxmin, yc, PP);
        y1 = (long) PP.y;
        // The non-short-circuit & still evaluates both bounds; the result is the same as with &&.
        if((PP.y>Vaxmin) & (PP.y<Vaxmax)) {
            setColor(ChartXmarkColor);
            Line(Uaxmin, y1, Uaxmin+len, y1);
        }
        return (long) PP.y;
    }

    /**
     * Draws a tick of len pixels upward from the bottom edge; unlike Ymark, the frame edges
     * themselves are accepted. Returns the pixel column.
     */
    long Xmark(double xc, int len){
        Point PP = new Point();
        Scale(xc, Yaxmin, PP);

        if((PP.x>=Uaxmin) && (PP.x<=Uaxmax)) {
            setColor(ChartXmarkColor);
            Line((long) PP.x, (long) PP.y, (long) PP.x, (long) (PP.y - len));
        }
        return (long) PP.x;
    }

    /**
     * Formats a tick value with as few digits as possible: 2.5 gives "2.5", 5 gives "5" and 0
     * gives "0", via "    5.0000000000", then "5." and then "5".
     */
    String RealToString(double d){
        String retVal = String.format("%16.10f", d);
        // Strips the left padding that %16.10f adds to short numbers.
        while (retVal.charAt(0) == ' '){
            retVal = strdelete(retVal,1,1);
        }
        // The decimal separator stops this loop, so integer digits such as the zeros in "10." are
        // kept.
        while(retVal.charAt(retVal.length()-1)=='0'){
            retVal=strdelete(retVal,retVal.length(),1);
        }
        // Either separator is checked because the default locale decides which one String.format
        // writes.
        if((retVal.charAt(retVal.length()-1)=='.')
                || (retVal.charAt(retVal.length()-1)==',')){
            retVal=strdelete(retVal,retVal.length(),1);
        }
        // the formatted string may use a locale-specific decimal comma;
        // if it cannot be parsed either way, "0" is returned
        try{
            Double.valueOf(retVal);
        }catch(NumberFormatException e){
            try{
                Double.valueOf(retVal.replace(',','.'));
            }catch(NumberFormatException e1){
                retVal="0";
            }
        }
        return retVal;
    }

    /**
     * Draws a full-width horizontal grid line at world y, skipped when it lands on or outside the
     * top or bottom edge; the x passed to Scale is ignored.
     */
    void Ygrid(double y){
        Point P1 = new Point();
        Scale(0.0,y,P1);
        if((P1.y>Vaxmin) && (P1.y<Vaxmax)) {
            setColor(ChartGridColor);
            Line(Uaxmin, (long) P1.y, Uaxmax, (long) P1.y);
        }
    }

    /**
     * Draws a full-height vertical grid line at world x, skipped on or outside the left and right
     * edges.
     */
    void Xgrid(double x){
        Point P1 = new Point();
        Scale(x,0.0,P1);
        if((P1.x>Uaxmin) && (P1.x<Uaxmax)) {
            setColor(ChartGridColor);
            Line((long) P1.x, Vaxmin, (long) P1.x, Vaxmax);
        }
    }

    /**
     * Draws the left axis for log10 data: miny and maxy are decade exponents, labelled as 10 with
     * a raised exponent.
     */
    void LogYAxis(double miny, double maxy, String Yachsentext){
        long kk, maxj, minj, rr, numberOfTicks = 3;

        Line(Uaxmin, Vaxmin, Uaxmin, Vaxmax);

        if(lOutsideChart){
            this.paint.setTextAlign(Paint.Align.CENTER);
            this.setColor(ChartAxisDescription);
            OutTextXY(Uaxmin, Vaxmin-(long) (0.5*TextHeight(Yachsentext)),Yachsentext);
        }else{
            this.paint.setTextAlign(Paint.Align.LEFT);
            this.setColor(ChartAxisDescriptionInside);
            OutTextXY(Uaxmin, Vaxmin+(long) (1.5*TextHeight(Yachsentext)),Yachsentext);
        }
        // Both ends are truncated toward zero to whole decades and put in ascending order.
        if((long) miny > (long) maxy){
            maxj = (long)miny;
            minj = (long)maxy;
        }else{
            minj = (long)miny;
            maxj = (long)maxy;
        }
        // kk becomes the power of ten that keeps fewer than ten labelled steps: decades 0..25 give
        // kk = 10, while 0..5 keep kk = 1.
        kk = 1;
        while(((maxj-minj)/kk) >= 10) kk *= 10;

        // With kk = 1, minor ticks and grid lines are added at 2x..9x of each decade, from one
        // decade below the range upward; Ymark and Ygrid discard those outside the frame.
        if(kk==1){ /* wenn nur eine Zehnerpotenz dargest. werden */
            rr = minj-1;
            while(rr <= maxj){
                for(int i=2; i<=9; i++){
                    Ymark(rr+xpLOG10(i), (int) numberOfTicks);
                    Ygrid(rr+xpLOG10(i));
                }
                rr++;
            }
        }
        // Each decade gets a short tick when it is a multiple of kk/10; multiples of kk get a
        // longer tick, a grid line and a label.
        while(minj <= maxj){
            if ((kk != 1) && ((minj % (kk/10))==0))
                Ymark(minj, (int) numberOfTicks);
            if(minj % kk==0){
                rr = Ymark(minj, (int) numberOfTicks+1);
                Ygrid(minj);
                // %2d pads single-digit exponents to two characters, e.g. " 3".
                String cc = String.format("%2d", minj);
                if(lOutsideChart){
                    this.paint.setTextAlign(Paint.Align.RIGHT);
                    this.setColor(ChartAxisFontColor);
                    // The exponent is drawn three quarters of a text height above the tick row and
                    // "10" a quarter height above it, so the exponent reads as a superscript.
                    OutTextXY(Uaxmin+4-TextWidth("0"),
                            rr - (3 * TextHeight(cc))/4,
                            cc);
                    OutTextXY(Uaxmin+4-TextWidth("10"),
                            rr-(TextHeight(cc)/4),"10");
                }else{
                    this.setColor(ChartAxisFontColorInside);
                    OutTextXY(Uaxmin+4+TextWidth("10"),
                            rr - (3 * TextHeight(cc)) / 4,
                            cc);
                    OutTextXY(Uaxmin+4, (rr-(TextHeight(cc)/4)),"10");
                }
            }
            minj++;
        }
    }

    /**
     * Horizontal counterpart of LogYAxis: it draws the bottom axis line and decade ticks for log10
     * x data and labels the multiples of kk.
     */
    void LogXAxis(double minx, double maxx, String Xachsentext){
        long kk=0, maxj, minj, rr, numberOfTicks = 3;

        Line(Uaxmin, Vaxmax, Uaxmax, Vaxmax);
        if(lOutsideChart){
            this.setColor(ChartAxisDescription);
            this.paint.setTextAlign(Paint.Align.RIGHT);
            // Outside the frame, the axis text is right-aligned at the canvas edge, 1.5 text
            // heights below the inset rectangle, which depends on PaintRectangle being set by
            // xpPlotArray.
            OutTextXY(drawCanvas.getWidth(), PaintRectangle.bottom + (long) (1.5 * TextHeight(Xachsentext)), Xachsentext);
        }else{
            this.setColor(ChartAxisDescriptionInside);
            this.paint.setTextAlign(Paint.Align.RIGHT);
            OutTextXY(Uaxmax, Vaxmax, Xachsentext);
        }

        if((long) minx > (long) maxx){
            maxj = (long) minx;
            minj = (long) maxx;
        }else{
            minj= (long) minx;
            maxj= (long) maxx;
        }

        kk=1;
        while ((maxj - minj) / kk >= 10) kk *= 10;
        if(kk == 1){ /* wenn nur eine Zehnerpotenz dargest. werden */
            rr = minj-1;
            // Minor ticks here extend one decade past the top of the range; Xmark drops those
            // beyond the right edge.
            while(rr <= maxj+1){
                for(int i=2; i <= 9; i++){
                    Xmark(rr + xpLOG10(i), (int) numberOfTicks);
                    Xgrid(rr + xpLOG10(i));
                }
                rr++;
            }
        }
        // Any exception raised while drawing the labels is printed, and the remaining labels are
        // skipped.
        try{
            this.paint.setTextAlign(Paint.Align.LEFT);

            while (minj <= maxj){
                if((kk != 1) && ((minj % (kk/10))==0))
                    Xmark(minj, (int) numberOfTicks);
                if((minj % kk) == 0){
                    rr = Xmark(minj, (int) numberOfTicks+1);
                    Xgrid(minj);
                    String ss = String.format("%2d", minj);
                    if(lOutsideChart){
                        setColor(ChartAxisFontColor);
                        // The exponent sits to the right of the tick and one line closer to the
                        // axis than the "10" beneath it; inside the frame, both are mirrored above
                        // the axis.
                        OutTextXY(rr+TextWidth(ss)*5/5,
                                Vaxmax + (int)(TextHeight("0")*1.2),ss);
                        OutTextXY((rr-TextWidth("0")/2),
                                Vaxmax + (int)(2.2*TextHeight("0")),"10");
                    }else{
                        setColor(ChartAxisFontColorInside);
                        OutTextXY(rr+TextWidth(ss)*5/5,
                                Vaxmax - (int)(TextHeight("0")*2.2),ss);
                        OutTextXY((rr-TextWidth("0")/2),
                                Vaxmax - (int)(1.2*TextHeight("0")),"10");

                    }
                }
                minj++;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Returns log10 of the magnitude, so -100 maps to 2, and returns 0 for an input of 0 instead
     * of negative infinity.
     */
    double xpLOG10(double x){
        double ret=0.0;
        if(x!=0) ret = Math.log10(Math.abs( x ));
        return ret;
    }

    /**
     * Draws the left axis with linear ticks, grid lines and labels for the range dneu..dmax, which
     * is passed in as the current world y window.
     */
    void YAxis(double dneu, double dmax, String txt){
        long            x, y, rr;
        Quadrupel       mnsepr=new Quadrupel ();
        double          oldymin, oldymax, y1, y2, exponent = 1.0;
        String buf1, displ;

        double min, max, step;
        min = dneu;
        max = dmax;
        if(min > max){
            min = dmax;
            max = dneu;
        }

        buf1 = "0";
        Line(Uaxmin, Vaxmin, Uaxmin, Vaxmax);

        /* y1: untere, y2: obere Grenze der Achse */
        if(min > max) {
            y1 = max;
            y2 = min;
        }else{
            y1 = min;
            y2 = max;
        }

        // LinaxScale with at most 10 intervals: for -12.5..112.5 it returns ticks 0, 25, ..., 100
        // and no exponent.
        mnsepr.min=min;
        mnsepr.max=max;
        displ=LinaxScale(mnsepr,10);
        min = mnsepr.min;
        max = mnsepr.max;
        step=mnsepr.step;
        exponent= mnsepr.exponent;    /* fuer 10-er-Potenzen auf der Y-Achse  */

        // For a descending result, ticks start from the lower bound with a positive step.
        if(min > max){
            step=Math.abs(step);
            min = max;
        }

        if(lOutsideChart){
            this.paint.setTextAlign(Paint.Align.CENTER);
            x = Uaxmin;
            y = Vaxmin;
            this.setColor(ChartAxisDescription);
        }else{
            this.paint.setTextAlign(Paint.Align.LEFT);
            x = Uaxmin;
            y = Vaxmin+(2*TextHeight(txt));
            this.setColor(ChartAxisDescriptionInside);
        }
        // When LinaxScale reported no exponent, the text is drawn as is. Otherwise " *E" and the
        // exponent are appended, and the Y window is divided by 10^exponent so the scaled tick
        // values map to the right pixels.
        if(displ==buf1){
            OutTextXY(x,y, txt);
            oldymin=0;
            oldymax=0;
        }else{
            oldymin=Yaxmin;
            oldymax=Yaxmax;
            OutTextXY(x,y, txt + " *E" + displ);
            y1 = EXP10(-exponent)*y1;
            y2 = EXP10(-exponent)*y2;
            Yaxmin=y1;
            Yaxmax=y2;
        }
        rr=Ymark(min,3);
        this.paint.setTextAlign(Paint.Align.LEFT);
        // The do-while draws the first tick even if it lies on the range edge; later ticks must
        // lie strictly between y1 and y2, in scaled units when an exponent is shown.
        do{
            Ygrid(min);
            rr=Ymark(min,3);
            String sTmp = RealToString(min);
            // Labels of seven or more characters are skipped so they do not spill across the axis.
            if(sTmp.length() < 7) {
                if(lOutsideChart){
                    this.setColor(ChartAxisFontColor);
                    OutTextXY(0, rr+(int)(TextHeight(sTmp)*0.5), sTmp);
                }else{
                    this.setColor(ChartAxisFontColorInside);
                    OutTextXY(Uaxmin, rr+(int)(TextHeight(sTmp)*0.5), sTmp);
                }
            }
            min += step;
        }while((min < y2) && (min > y1));
        if(displ != buf1){
            Yaxmin = oldymin; Yaxmax = oldymax;
        }
    }

    /* --- xpGraph.XAxis --------------------------------------------------- */
    /* Achsenbeschriftung der X-Achse                                        */
    void XAxis(double von, double bis, String Text){
        // Draws the bottom axis with linear ticks, grid lines and labels, following the same
        // scaling and restore steps as YAxis.
        long x, y, rr, xlim, ylim;
        Quadrupel mnsepr=new Quadrupel();
        double oldxmin, oldxmax;
        String buf1, displ;

        double min, max, step, xmin, xmax;

        xlim=Uaxmax;
        ylim=Vaxmax;

        rr = TextHeight(Text);

        // The axis-text position depends on PaintRectangle, so xpPlotArray must have set it before
        // this is called.
        if(lOutsideChart){
            x = drawCanvas.getWidth();
            y = PaintRectangle.bottom+(long) (1.5*TextHeight(Text));
        }else{
            x = Uaxmax;
            y=PaintRectangle.bottom-(long)(1.5*TextHeight(Text));
        }
        Log.i(TAG, "XPos=" + String.valueOf(x) + ", YPos=" + String.valueOf(y));

        if(von > bis){
            xmax = von;
            xmin = bis;
        }else{
            xmin = von;
            xmax = bis;
        }
        buf1="0";
        mnsepr.min=von;
        mnsepr.max=bis;
        // mnsepr starts from the unordered von/bis values; min and max are ordered again below if
        // LinaxScale returns them descending.
        displ = LinaxScale(mnsepr, 10);
        min = mnsepr.min;
        max = mnsepr.max;

        step = mnsepr.step;
        if(min> max){
            step = Math.abs(step);
            min = max;
        }

        this.paint.setTextAlign(Paint.Align.RIGHT);
        if(lOutsideChart){
            this.setColor(ChartAxisDescription);
        }else{
            this.setColor(ChartAxisDescriptionInside);
        }
        // When the values are rescaled, Xaxmin/Xaxmax temporarily take the scaled ordered bounds
        // and are restored after the tick loop.
        if(displ == buf1){
            OutTextXY(x, y, Text);
            oldxmin=0;
            oldxmax=0;
        }else{
            oldxmin=Xaxmin;
            oldxmax=Xaxmax;
            OutTextXY(x, y, Text + " *E" + displ);
            xmin = EXP10(-mnsepr.exponent)*xmin;
            xmax = EXP10(-mnsepr.exponent)*xmax;
            Xaxmin = xmin;
            Xaxmax = xmax;
        }
        this.paint.setTextAlign(Paint.Align.CENTER);

        // Labels are centred under each tick at ylim, below the frame or just inside it; labels of
        // six or more characters are skipped.
        do{
            Xgrid(min);
            x = Xmark(min,3);
            String sX = RealToString(min);
            if(sX.length() < 6)
                if(lOutsideChart){
                    this.setColor(ChartAxisFontColor);
                    OutTextXY(x, ylim + (int) (1.2*TextHeight(sX)), sX);
                }else{
                    this.setColor(ChartAxisFontColorInside);
                    OutTextXY(x, ylim - (int) (0.5*TextHeight(sX)), sX);
                }
            min+=step;
        }while((min<xmax) && (min>xmin));
        if(displ != buf1){
            Xaxmin = oldxmin;
            Xaxmax = oldxmax;
        }
    }


    /**
     * Connects the k points with straight segments in array order; both arrays need at least k
     * elements and k must be at least 1, because x[0] is read first.
     */
    void Curve(double x[], double y[], int k, int type, int size, COLORREF color){
        Point point1;
        double x1, y1, x2, y2;
        setPenStyle(size,type,color);

        point1=new Point();
        Scale(x[0], y[0], point1);
        x1 = point1.x; y1 = point1.y;
        // Starting at 0 makes the first segment zero-length, so each following index draws exactly
        // one segment.
        for(int i=0; i<k; i++){
            Scale(x[i], y[i], point1);
            x2 = point1.x; y2 = point1.y;
            Line((long)x1, (long)y1, (long)x2, (long)y2);
            x1=x2; y1=y2;
        }
    }

    /**
     * Raises the Paint text size from 4 upward until "90000" is at least AvalaibleSpace wide,
     * leaves the Paint at that size and returns it.
     */
    int xpDetermineTextsize(int AvalaibleSpace){
        int TextSize=3;
        do{
            TextSize += 1;
            this.paint.setTextSize(TextSize);
        }while((TextWidth("90000") < AvalaibleSpace) );
        return TextSize;
    }

    /**
     * Stored inset read by xpPlotArray when lOutsideChart is set.
     */
    void setDelta(double di){
        this.delta = di;
    }

    /**
     * Plots yV against xV for the first k entries inside rect, with optional log10 axes; the three
     * texts are the title, the bottom axis text and the left axis text.
     */
    void xpPlotArray(double yV[],
                     double xV[],
                     int k,
                     Rect rect,
                     boolean xlog,
                     boolean ylog,
                     String oberer_Text,
                     String unterer_Text,
                     String linker_text){
        Point pt1=new Point();
        Point pt2=new Point();

        // A copy of rect is used, so the inset does not change the caller's Rect.
        this.PaintRectangle = new Rect(rect);
        // The inset leaves room outside the frame for titles and labels.
        if (xpGraph.lOutsideChart){
            this.PaintRectangle.left += this.delta;
            this.PaintRectangle.right -= this.delta;
            this.PaintRectangle.top +=this.delta;
            this.PaintRectangle.bottom -= this.delta;
        }

        Tupel ytup=new Tupel();
        double[] temp = new double[k];
        // Log mode works on log10 magnitudes; temp and xtemp are reused later for the curve.
        if (ylog){
            for(int i=0; i<k;i++){
                temp[i]=xpLOG10(yV[i]);
            }
            Extrema(temp, k,ytup);
        }else{
            Extrema(yV,k,ytup);
        }
        // A flat data set, such as all y = 3, is widened by ±1e-10 so the scaling steps get a
        // nonzero span.
        if (Math.abs(ytup.max-ytup.min) < 1.0E-15){
            ytup.min=ytup.min-1.0E-10;
            ytup.max=ytup.max+1.0E-10;
        }
        Tupel xtup=new Tupel();
        double[] xtemp = new double[k];
        if (xlog){
            for(int i=0; i<k;i++){
                xtemp[i]=xpLOG10(xV[i]);
            }
            Extrema(xtemp, k,xtup);
        }else{
            Extrema(xV,k,xtup);
        }
        // The frame must be drawn before any Scale call, because it sets the pixel bounds.
        GraphikWindow(PaintRectangle.left, PaintRectangle.right, PaintRectangle.top, PaintRectangle.bottom);
        // The title is drawn at 1.2 times the base text size, above the frame or just inside its
        // top edge.
        if(xpGraph.lOutsideChart){
            this.setTextProps(Paint.Align.CENTER, ChartTitleColor, this.textSize * 1.2F);
            OutTextXY(PaintRectangle.left + (PaintRectangle.right - PaintRectangle.left) / 2, PaintRectangle.top - 10, oberer_Text);
        }else{
            this.setTextProps(Paint.Align.CENTER, ChartTitleColorInside, this.textSize*1.2F);
            OutTextXY(PaintRectangle.left + (PaintRectangle.right - PaintRectangle.left) / 2, PaintRectangle.top + (int)(1.2 * TextHeight(oberer_Text)), oberer_Text);
        }
        // The base size is restored so axis labels are not drawn at the title size.
        this.paint.setTextSize(this.textSize);
        pt1.x = xtup.min;
        pt1.y = ytup.min;
        pt2.x = xtup.max;
        pt2.y = ytup.max;
        // pt1 and pt2 are widened in place and then passed to the axis routines as the final world
        // window.
        Uscale(pt1,pt2,myExpandingScale);
        if(xlog)
            LogXAxis(pt1.x, pt2.x, unterer_Text);
        else
            XAxis(pt1.x,  pt2.x, unterer_Text);
        if(ylog)
            LogYAxis(pt1.y,  pt2.y, linker_text);
        else
            YAxis(pt1.y,  pt2.y, linker_text);

        // Draws grid lines through world zero on both axes; on a log axis this is the value 1.
        Xgrid(0);	Ygrid(0);
        // The curve uses the same transformed arrays that the extrema were taken from, so it
        // matches the axes.
        if (xlog && ylog){
            Curve(xtemp, temp, k, 0, 0, this.ChartCurveColor);
        }else if(xlog){
            Curve(xtemp, yV, k, 0, 0, this.ChartCurveColor);
        }else if(ylog){
            Curve(xV, temp, k, 0, 0, this.ChartCurveColor);
        }else{
            Curve(xV, yV, k, 0, 0, this.ChartCurveColor);
        }
    }

    /**
     * Sets centred alignment, the given colour and the text size on the shared Paint.
     */
    void setTextProps(Paint.Align align, COLORREF textColor,float aTextSize){
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.setColor(textColor.R,textColor.G,textColor.B);
        this.paint.setTextSize(aTextSize);
    }
}
