/*
 * Two status codes for advertisements and their display labels.
 */
package app.norranix.advertise.bo;

public class AdvertisementStatus {

   public static final int ACTIVE         = 1;
   public static final int DE_ACTIVE      = 2;
   
   /**
    * Any id other than ACTIVE (1) or DE_ACTIVE (2) falls through the switch and returns null.
    */
   public static String getAdvertisementStatus(int advertisementStatusId){
      
      String advertisementStatus=null;
      
      switch (advertisementStatusId) {
      case ACTIVE:
         advertisementStatus="Active";
         break;
      case DE_ACTIVE:
         advertisementStatus="De-activated";
         break;
      }
      
      return advertisementStatus;
   }
}
