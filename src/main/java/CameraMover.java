/**
 * Opens the camera interface with the logo file, sized from two integer arguments or else 924 by
 * 693.
 */
public class CameraMover {

	private static String logoFile = "i-logo.gif";
	private static int width = 924;
	private static int height = 693;
	
	public static void main(String argv[])
	{
		if (argv.length == 2)
		{
			new CameraInterface(Integer.parseInt(argv[0]), Integer.parseInt(argv[1]), logoFile);

		}
		else
		{
			new CameraInterface(width, height, logoFile);
		}
	}

}
