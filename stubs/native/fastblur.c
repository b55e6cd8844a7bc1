/* Stand-in for the app's native library libfastblur.so. FastBlur loads it when the class starts
 * but declares no native method (its blur is plain Java), so the library holds nothing. */
