package com.syletra.plunk.Billing.GooglePlay;

/**
 * Standard Base64 (RFC 4648 alphabet, with padding) for the signature verification.
 */
public class Base64
{
	private Base64()
	{
	}

	public static byte[] decode( String source ) throws Base64DecoderException
	{
		// A null source is bad input too, so it is reported the same way.
		if( source == null )
		{
			throw new Base64DecoderException( "Nothing to decode." );
		}

		try
		{
			return java.util.Base64.getDecoder().decode( source );
		}
		catch( IllegalArgumentException e )
		{
			throw new Base64DecoderException( "Bad Base64 input: " + e.getMessage() );
		}
	}
}
