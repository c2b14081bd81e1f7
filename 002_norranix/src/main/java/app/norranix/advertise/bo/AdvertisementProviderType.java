/*
 * Integer codes for kinds of advertisement provider, with a lookup of their display names.
 */
package app.norranix.advertise.bo;

public class AdvertisementProviderType {

   public static final int     SPONSORE     = 1;
   public static final int     ADVERTISEMENT= 2;
   public static final int     LOCAL_SERVICE= 3;
   
   /**
    * The Integer argument is unboxed for the switch, so null throws NullPointerException; an id
    * other than 1, 2 or 3 returns null.
    */
   public static String getAdvertisementProviderTypeName(Integer providerTypeId) {

      String providerType = null;

      switch (providerTypeId) {
      case SPONSORE:
         providerType = "Sponsor";
         break;
      case ADVERTISEMENT:
         providerType = "Advertisement";
         break;
      case LOCAL_SERVICE:
         providerType = "Local Service";
         break;
      }

      return providerType;
   }
}
