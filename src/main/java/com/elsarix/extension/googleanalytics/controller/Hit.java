/*
 * Holds the data for one analytics hit and turns it into the field map that the Google Analytics
 * library sends. buildHit picks a builder by the type string. Each builder first maps the keys it
 * recognises in params to typed setters, parsing numbers where needed, and passes any other key
 * through as a raw field. Every builder then applies the same shared fields: campaign URL, session
 * and interaction flags, products, promotions, impressions, custom dimensions and metrics. A
 * caller fills the public fields, including params, before calling buildHit.
 */
package com.elsarix.extension.googleanalytics.controller;

import com.elsarix.extension.googleanalytics.utils.Logger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.android.gms.analytics.ecommerce.Promotion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public class Hit
{
    public static final String      TAG             = Hit.class.getSimpleName();

    public static final String      EVENT           = "event";
    public static final String      VIEW            = "view";
    public static final String      TRANSACTION     = "transaction";
    public static final String      ITEM            = "item";
    public static final String      EXCEPTION       = "exception";
    public static final String      SOCIAL          = "social";
    public static final String      TIMING          = "timing";

    /**
     * The type of hit, one of:
     *
     * event, view, transaction, item, exception, social or timing
     *
     */
    public String type;

    
    /**
     * The params of the hit passed through (as String->String variables)
     * (category, action, label, value)
     * (description, fatal)
     * (network, action, target)
     * (category, label, value, variable)
     * 
     */
    public Map<String, String> params;
    
    
    /**
     * Null means no product action is attached; every builder checks for it before use.
     */
    public ProductAction productAction                              = null;
    /**
     * An empty string means no promotion action is sent; it must not be null, because every
     * builder calls length() on it.
     */
    public String promotionAction                                   = "";
    /**
     * The URL whose campaign parameters are applied; it stays empty to skip that step and must not
     * be null, for the same length() check.
     */
    public String campaignParamsFromUrl                             = "";
    /**
     * Only true has an effect: builders call setNewSession without arguments and never undo it.
     */
    public boolean newSession                                       = false;    
    /**
     * setNonInteraction is called only when this is true, so false leaves the builder's default
     * untouched.
     */
    public boolean nonInteraction                                   = false;
    
    public ArrayList<Product> products                              = new ArrayList<Product>();
    public ArrayList<Promotion> promotions                          = new ArrayList<Promotion>();
    /**
     * Paired by position with impressionProducts: entry i is the list name for product i.
     */
    public ArrayList<String> impressionLists                        = new ArrayList<String>();
    public ArrayList<Product> impressionProducts                    = new ArrayList<Product>();
    /**
     * Keys are the index numbers passed to setCustomDimension and setCustomMetric; HashMap order
     * is unspecified, so entries are applied in no fixed order.
     */
    public HashMap<Integer,String> customDimensions                 = new HashMap<Integer,String>();
    public HashMap<Integer,Float> customMetrics                     = new HashMap<Integer,Float>();


    /**
     * Matching is case-sensitive and is done from the constant side, so a null or unknown type
     * returns null instead of throwing.
     */
    public Map<String, String> buildHit()
    {
        if (EVENT.equals(type))
        {
            return buildHitForEvent();
        }
        if (VIEW.equals(type))
        {
            return buildHitForView();
        }
        if (TRANSACTION.equals(type))
        {
            return buildHitForTransaction();
        }
        if (ITEM.equals(type))
        {
            return buildHitForItem();
        }
        if (EXCEPTION.equals(type))
        {
            return buildHitForException();
        }
        if (SOCIAL.equals(type))
        {
            return buildHitForSocial();
        }
        if (TIMING.equals(type))
        {
            return buildHitForTiming();
        }
        return null;
    }

    public Map<String, String> buildHitForEvent()
    {
        // params must be non-null before any builder runs, because each builder iterates its
        // entries directly.
        HitBuilders.EventBuilder b = new HitBuilders.EventBuilder();
        
        // Assign the parameters to the builder
        for (Entry<String, String>e:params.entrySet())
        {
            Logger.d( TAG, "EventBuilder.set( %s,  %s )", e.getKey(), e.getValue() );
            if ("category".equals( e.getKey() ))
            {
                b.setCategory(e.getValue());
            }
            else if ("action".equals( e.getKey() ))
            {
                b.setAction(e.getValue());
            }
            else if ("label".equals( e.getKey() ))
            {
                b.setLabel(e.getValue());
            }
            else if ("value".equals( e.getKey() ))
            {
                // Long.parseLong throws NumberFormatException for input such as "3.5" or an empty
                // string; the exception leaves this method, so no map is returned.
                b.setValue( Long.parseLong( e.getValue() ) );
            }
            else
            {
                // Unrecognised keys go in unchanged as raw hit parameters, keeping the key exactly
                // as given.
                b.set( e.getKey(), e.getValue() );
            }
        }
        
        // Assign all properties to the builder
        if (campaignParamsFromUrl.length() > 0)						b.setCampaignParamsFromUrl(campaignParamsFromUrl);
        // These shared steps run in the same order in every builder, after the params loop, so a
        // shared setter overrides a raw param that wrote the same field.
        if (newSession)												b.setNewSession();
        if (nonInteraction)                                         b.setNonInteraction( nonInteraction );
        
        // Products are added in list order; an empty list adds nothing.
        for (Product p:products)									b.addProduct(p);
        if (productAction != null)									b.setProductAction(productAction);
        
        for (Promotion p:promotions)								b.addPromotion(p);
        if (promotionAction.length() > 0)							b.setPromotionAction(promotionAction);

        // Impressions pair products with list names by position and stop at the shorter list. For
        // example, 3 products and 2 list names give 2 impressions, and the third product is
        // ignored.
        for (int i=0;i<impressionProducts.size() && i<impressionLists.size();i++) 
        {
                b.addImpression(impressionProducts.get(i),  impressionLists.get(i));
        }

        // Each dimension index and each metric index is applied once, because map keys are unique.
        for (Entry<Integer, String> e:customDimensions.entrySet())	b.setCustomDimension(e.getKey(), e.getValue());
        for (Entry<Integer, Float> e:customMetrics.entrySet())		b.setCustomMetric(e.getKey(), e.getValue());
        
        // Every call creates a fresh builder, so calling buildHit again rebuilds the map from the
        // current field values.
        return b.build();       
    }

    /**
     * No param key is special here, so every entry, including keys such as category that an event
     * would map, is passed as a raw field under its own name.
     */
    public Map<String, String> buildHitForView()
    {
        HitBuilders.ScreenViewBuilder b = new HitBuilders.ScreenViewBuilder();
        
        // Assign the parameters to the builder
        for (Entry<String, String>e:params.entrySet())
        {
            Logger.d( TAG, "ScreenViewBuilder.set( %s,  %s )", e.getKey(), e.getValue() );
            b.set( e.getKey(), e.getValue() );
        }
        
        // Assign all properties to the builder
        if (campaignParamsFromUrl.length() > 0)						b.setCampaignParamsFromUrl(campaignParamsFromUrl);
        if (newSession)												b.setNewSession();
        if (nonInteraction)                                         b.setNonInteraction( nonInteraction );
        
        // The shared steps from here on match those in buildHitForEvent, so a change to one
        // builder's tail usually has to be made in all seven.
        for (Product p:products)									b.addProduct(p);
        if (productAction != null)									b.setProductAction(productAction);
        
        for (Promotion p:promotions)								b.addPromotion(p);
        if (promotionAction.length() > 0)							b.setPromotionAction(promotionAction);

        // An empty impressionLists adds no impressions, even when products are present.
        for (int i=0;i<impressionProducts.size() && i<impressionLists.size();i++) 
        {
                b.addImpression(impressionProducts.get(i),  impressionLists.get(i));
        }

        for (Entry<Integer, String> e:customDimensions.entrySet())	b.setCustomDimension(e.getKey(), e.getValue());
        for (Entry<Integer, Float> e:customMetrics.entrySet())		b.setCustomMetric(e.getKey(), e.getValue());
        
        return b.build();
    }

    /**
     * affiliation, currencyCode and transactionId use their own setters; revenue, shipping and tax
     * are parsed as doubles.
     */
    public Map<String, String> buildHitForTransaction()
    {
        HitBuilders.TransactionBuilder b = new HitBuilders.TransactionBuilder();
        
        // Assign the parameters to the builder
        for (Entry<String, String>e:params.entrySet())
        {
            Logger.d( TAG, "TransactionBuilder.set( %s,  %s )", e.getKey(), e.getValue() );
            if ("affiliation".equals( e.getKey() ))
            {
                b.setAffiliation(e.getValue());
            }
            else if ("currencyCode".equals( e.getKey() ))
            {
                b.setCurrencyCode(e.getValue());
            }
            else if ("revenue".equals( e.getKey() ))
            {
                // Double.parseDouble accepts values such as "12.50" or "1e3" and throws
                // NumberFormatException on an empty or non-numeric string, which ends the build
                // with no map.
                b.setRevenue( Double.parseDouble( e.getValue() ) );
            }
            else if ("shipping".equals( e.getKey() ))
            {
                b.setShipping( Double.parseDouble( e.getValue() ) );
            }
            else if ("tax".equals( e.getKey() ))
            {
                b.setTax( Double.parseDouble( e.getValue() ) );
            }
            else if ("transactionId".equals( e.getKey() ))
            {
                b.setTransactionId( e.getValue() );
            }
            else
            {
                // Keys spelled differently from the matched names, such as "transactionID", fall
                // through to this raw set because the comparisons are case-sensitive.
                b.set( e.getKey(), e.getValue() );
            }
        }

        // Assign all properties to the builder
        if (campaignParamsFromUrl.length() > 0)						b.setCampaignParamsFromUrl(campaignParamsFromUrl);
        if (newSession)												b.setNewSession();
        if (nonInteraction)                                         b.setNonInteraction( nonInteraction );
        
        for (Product p:products)									b.addProduct(p);
        if (productAction != null)									b.setProductAction(productAction);
        
        for (Promotion p:promotions)								b.addPromotion(p);
        if (promotionAction.length() > 0)							b.setPromotionAction(promotionAction);

        for (int i=0;i<impressionProducts.size() && i<impressionLists.size();i++) 
        {
                b.addImpression(impressionProducts.get(i),  impressionLists.get(i));
        }

        for (Entry<Integer, String> e:customDimensions.entrySet())	b.setCustomDimension(e.getKey(), e.getValue());
        for (Entry<Integer, Float> e:customMetrics.entrySet())		b.setCustomMetric(e.getKey(), e.getValue());
        
        return b.build();
    }

    /**
     * price is parsed as a double and quantity as a long, so "2" for quantity gives 2, while "2.0"
     * throws NumberFormatException.
     */
    public Map<String, String> buildHitForItem()
    {
        HitBuilders.ItemBuilder b = new HitBuilders.ItemBuilder();
        
        // Assign the parameters to the builder
        for (Entry<String, String>e:params.entrySet())
        {
            Logger.d( TAG, "ItemBuilder.set( %s,  %s )", e.getKey(), e.getValue() );
            if ("category".equals( e.getKey() ))
            {
                b.setCategory(e.getValue());
            }
            else if ("currencyCode".equals( e.getKey() ))
            {
                b.setCurrencyCode(e.getValue());
            }
            else if ("name".equals( e.getKey() ))
            {
                b.setName(e.getValue());
            }
            else if ("price".equals( e.getKey() ))
            {
                b.setPrice( Double.parseDouble( e.getValue() ) );
            }
            else if ("quantity".equals( e.getKey() ))
            {
                // Quantity values beyond the long range also throw rather than wrap around.
                b.setQuantity( Long.parseLong( e.getValue() ) );
            }
            else if ("sku".equals( e.getKey() ))
            {
                b.setSku( e.getValue() );
            }
            else if ("transactionId".equals( e.getKey() ))
            {
                b.setTransactionId( e.getValue() );
            }
            else
            {
                b.set( e.getKey(), e.getValue() );
            }
        }

        // Assign all properties to the builder
        if (campaignParamsFromUrl.length() > 0)						b.setCampaignParamsFromUrl(campaignParamsFromUrl);
        if (newSession)												b.setNewSession();
        if (nonInteraction)                                         b.setNonInteraction( nonInteraction );
        
        for (Product p:products)									b.addProduct(p);
        if (productAction != null)									b.setProductAction(productAction);
        
        for (Promotion p:promotions)								b.addPromotion(p);
        if (promotionAction.length() > 0)							b.setPromotionAction(promotionAction);

        for (int i=0;i<impressionProducts.size() && i<impressionLists.size();i++) 
        {
                b.addImpression(impressionProducts.get(i),  impressionLists.get(i));
        }

        for (Entry<Integer, String> e:customDimensions.entrySet())	b.setCustomDimension(e.getKey(), e.getValue());
        for (Entry<Integer, Float> e:customMetrics.entrySet())		b.setCustomMetric(e.getKey(), e.getValue());
        
        return b.build();
    }

    /**
     * Only description and fatal are recognised; all other keys pass through raw.
     */
    public Map<String, String> buildHitForException()
    {
        HitBuilders.ExceptionBuilder b = new HitBuilders.ExceptionBuilder();
        
        // Assign the parameters to the builder
        for (Entry<String, String>e:params.entrySet())
        {
            Logger.d( TAG, "ExceptionBuilder.set( %s,  %s )", e.getKey(), e.getValue() );
            if ("description".equals( e.getKey() ))
            {
                b.setDescription(e.getValue());
            }
            else if ("fatal".equals( e.getKey() ))
            {
                // Only the exact lowercase string "true" marks the hit fatal; "TRUE", "1" or "yes"
                // all give false, and so does any other value.
                b.setFatal( "true".equals( e.getValue() ) );
            }
            else
            {
                b.set( e.getKey(), e.getValue() );
            }
        }
        
        // Assign all properties to the builder
        if (campaignParamsFromUrl.length() > 0)						b.setCampaignParamsFromUrl(campaignParamsFromUrl);
        if (newSession)												b.setNewSession();
        if (nonInteraction)                                         b.setNonInteraction( nonInteraction );
        
        for (Product p:products)									b.addProduct(p);
        if (productAction != null)									b.setProductAction(productAction);
        
        for (Promotion p:promotions)								b.addPromotion(p);
        if (promotionAction.length() > 0)							b.setPromotionAction(promotionAction);

        for (int i=0;i<impressionProducts.size() && i<impressionLists.size();i++) 
        {
                b.addImpression(impressionProducts.get(i),  impressionLists.get(i));
        }

        for (Entry<Integer, String> e:customDimensions.entrySet())	b.setCustomDimension(e.getKey(), e.getValue());
        for (Entry<Integer, Float> e:customMetrics.entrySet())		b.setCustomMetric(e.getKey(), e.getValue());
        
        return b.build();
    }

    /**
     * action, network and target use their own setters; this builder parses no values, so no param
     * can make it throw a parse error.
     */
    public Map<String, String> buildHitForSocial()
    {
        HitBuilders.SocialBuilder b = new HitBuilders.SocialBuilder();
        
        // Assign the parameters to the builder
        for (Entry<String, String>e:params.entrySet())
        {
            Logger.d( TAG, "SocialBuilder.set( %s,  %s )", e.getKey(), e.getValue() );
            if ("action".equals( e.getKey() ))
            {
                b.setAction(e.getValue());
            }
            else if ("network".equals( e.getKey() ))
            {
                b.setNetwork(e.getValue());
            }
            else if ("target".equals( e.getKey() ))
            {
                b.setTarget( e.getValue() );
            }
            else
            {
                // A raw key that duplicates one of the three handled names cannot occur, because
                // params is a map with unique keys.
                b.set( e.getKey(), e.getValue() );
            }
        }
        
        // Assign all properties to the builder
        if (campaignParamsFromUrl.length() > 0)						b.setCampaignParamsFromUrl(campaignParamsFromUrl);
        if (newSession)												b.setNewSession();
        if (nonInteraction)                                         b.setNonInteraction( nonInteraction );
        
        for (Product p:products)									b.addProduct(p);
        if (productAction != null)									b.setProductAction(productAction);
        
        for (Promotion p:promotions)								b.addPromotion(p);
        if (promotionAction.length() > 0)							b.setPromotionAction(promotionAction);

        for (int i=0;i<impressionProducts.size() && i<impressionLists.size();i++) 
        {
                b.addImpression(impressionProducts.get(i),  impressionLists.get(i));
        }

        for (Entry<Integer, String> e:customDimensions.entrySet())	b.setCustomDimension(e.getKey(), e.getValue());
        for (Entry<Integer, Float> e:customMetrics.entrySet())		b.setCustomMetric(e.getKey(), e.getValue());
        
        return b.build();
    }

    /**
     * category, label and variable use their own setters; value is parsed as a long, so "250"
     * becomes 250L.
     */
    public Map<String, String> buildHitForTiming()
    {
        HitBuilders.TimingBuilder b = new HitBuilders.TimingBuilder();
        
        // Assign the parameters to the builder
        for (Entry<String, String>e:params.entrySet())
        {
            Logger.d( TAG, "TimingBuilder.set( %s,  %s )", e.getKey(), e.getValue() );
            if ("category".equals( e.getKey() ))
            {
                b.setCategory(e.getValue());
            }
            else if ("label".equals( e.getKey() ))
            {
                b.setLabel(e.getValue());
            }
            else if ("value".equals( e.getKey() ))
            {
                // A fractional value such as "12.7" throws NumberFormatException instead of being
                // rounded.
                b.setValue( Long.parseLong( e.getValue() ) );
            }
            else if ("variable".equals( e.getKey() ))
            {
                b.setVariable( e.getValue() );
            }
            else
            {
                // Keys such as "action", which an event would map, are passed raw here because
                // this builder does not recognise them.
                b.set( e.getKey(), e.getValue() );
            }
        }
        
        // Assign all properties to the builder
        if (campaignParamsFromUrl.length() > 0)						b.setCampaignParamsFromUrl(campaignParamsFromUrl);
        if (newSession)												b.setNewSession();
        if (nonInteraction)                                         b.setNonInteraction( nonInteraction );
        
        for (Product p:products)									b.addProduct(p);
        if (productAction != null)									b.setProductAction(productAction);
        
        for (Promotion p:promotions)								b.addPromotion(p);
        if (promotionAction.length() > 0)							b.setPromotionAction(promotionAction);

        for (int i=0;i<impressionProducts.size() && i<impressionLists.size();i++) 
        {
                b.addImpression(impressionProducts.get(i),  impressionLists.get(i));
        }

        for (Entry<Integer, String> e:customDimensions.entrySet())	b.setCustomDimension(e.getKey(), e.getValue());
        for (Entry<Integer, Float> e:customMetrics.entrySet())		b.setCustomMetric(e.getKey(), e.getValue());
        
        // The returned map holds every field set above and is ready for the tracker to send.
        return b.build();
    }
    
}
