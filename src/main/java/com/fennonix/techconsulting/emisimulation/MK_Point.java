package com.fennonix.techconsulting.emisimulation;

/**
 * A 3D value used as both point and vector. plus, minus, turn and crossProduct return new
 * instances and leave this one unchanged.
 */
class MK_Point {
	protected double x,y,z; // x,y,z - position

	// constructors
	MK_Point()
	{
		x = 0.0;y = 0.0;z = 0.0;
	} 
	
        /**
         * Copies the three values, so later setValues on P0 does not affect this point.
         */
        MK_Point( MK_Point P0)
	{
           this.x = P0.getValueX();this.y = P0.getValueY();this.z = P0.getValueZ();
	} 
	 
	MK_Point(double posx,double posy,double posz)
	{
           this.x = posx;this.y = posy;this.z = posz;
	} 
	
	// Set Values
	public void setValues(double posx,double posy,double posz)
	{
	    this.x = posx;
	    this.y = posy;
	    this.z = posz;
	}
	
	// Read value x
	public double getValueX()
	{
		return this.x;
	}
	
	// Read value y
	public double getValueY()
	{
		return this.y;
	}
	
	// Read value z
	public double getValueZ()
	{
		return this.z;
	}

    // Add points
    public MK_Point plus(MK_Point P1)
    {
    	return new MK_Point(this.getValueX()+P1.getValueX(), this.getValueY()+P1.getValueY(), this.getValueZ()+P1.getValueZ());
    }

    // Subtract points
    public MK_Point minus(MK_Point P1)
    {
        return new MK_Point(this.getValueX()-P1.getValueX(), this.getValueY()-P1.getValueY(), this.getValueZ()-P1.getValueZ());
    }

    // Subtract points
        public MK_Point minus(MK_Point P0, MK_Point P1)
    {
        return new MK_Point(P0.getValueX()-P1.getValueX(), P0.getValueY()-P1.getValueY(), P0.getValueZ()-P1.getValueZ());
    }

    // Turn values (don't use dyadic rotational tensor but do rotation in x & y only)
    public MK_Point turn(double angle)
    {
        // Only x and y change and z passes through. The angle is in radians, as Math.cos and
        // Math.sin expect.
        return new MK_Point( this.getValueX()* Math.cos(angle) - this.getValueY()* Math.sin(angle) ,
                             this.getValueX()* Math.sin(angle) + this.getValueY()* Math.cos(angle), this.getValueZ());
    }

    // Cross product of points
    public MK_Point crossProduct(MK_Point P1)
    {
    	// Computes this × P1, so swapping the operands flips the sign.
    	return new MK_Point((this.y * P1.z - this.z * P1.y) , (this.z * P1.x - this.x * P1.z) , (this.x * P1.y - this.y * P1.x) );
    }

    // Length of point P 
    public double length()
    {
        // Euclidean length; the origin gives 0.
        return Math.sqrt( (this.x)*(this.x) + (this.y)*(this.y) + (this.z)*(this.z));
    }
	

}
