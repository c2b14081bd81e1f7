/*
 * Integer codes for advertisement image sizes, numbered 1 and 2.
 */
package app.norranix.advertise.bo;

public class AdvertisementImageSizeCode {

   public static final Integer SIZE_160_100     = 1;
   public static final Integer SIZE_200_100     = 2;
}
