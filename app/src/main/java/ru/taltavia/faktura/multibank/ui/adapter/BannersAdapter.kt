/*
 * Pager adapter that shows advertising banners from the host's container and sends clicks back to
 * the host. With more than one banner it reports a large fixed page count and maps each page to a
 * banner by modulo, which lets the pager scroll without end; getStartPos gives a page near the
 * middle. Each page uses one of two layouts chosen by banner type, and banners with a remote image
 * reference get their picture from a lazily created image worker. The banner is stored as the page
 * view's tag, and onClick reads it back. The inflater and real count are captured once at
 * construction.
 */
package ru.taltavia.faktura.multibank.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import ru.taltavia.faktura.chat.ui.riv.RoundedImageView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.tapandpay.SbpayBanner
import ru.taltavia.faktura.multibank.databinding.NewDesignItemBannerBinding
import ru.taltavia.faktura.multibank.model.BannerContainer
import ru.taltavia.faktura.multibank.model.BannerSmall
import ru.taltavia.faktura.multibank.util.Metrics
import ru.taltavia.faktura.multibank.util.image.ImageWorker

/**
 *
 * Адаптер рекламных банеров. */
class BannersAdapter(
        private val host: Host
) : PagerAdapter(), View.OnClickListener {
    private var inflater: LayoutInflater? = null
    private var bannerImageWorker: ImageWorker? = null
    private var freeDocImageWorker: ImageWorker? = null

    /**
     * Реальное количество объектов
     */
    private var realCount: Int = 0

    /**
     * With 2 or more banners this returns BIG_NUMBER (5000), so the pages repeat; with 0 or 1
     * banner it returns the real count, so a single banner does not scroll.
     */
    override fun getCount(): Int {
        return if (realCount > 1) {
            BIG_NUMBER
        } else realCount
    }

    /**
     * Возвращает реальную позицию слайда для заданной в адаптере
     *
     * @param pos позиция в адаптере, которую нужно перевести в реальную позицию банера
     * @return реальная позиция банера, для заданной в адаптере
     */
    fun getRealPos(pos: Int): Int {
        // Example: with 3 banners, pos 7 gives 1. Any pos below 1 gives 0, as does an empty list.
        return if (realCount < 1 || pos < 1) {
            0
        } else pos % realCount
    }

    /**
     * Задаёт стартовую позицию в середине листалки
     *
     * @param offset смещение от середины
     * @return стартовое значение для banners.setCurrentItem()
     */
    fun getStartPos(offset: Int): Int {
        // смещение + (BIG_NUMBER/realCount/2)*realCount
        return if (realCount > 1) {
            // Integer division rounds the middle down to a multiple of realCount, so offset 0
            // lands on the first banner. With 3 banners: 5000/3=1666, /2=833, *3=2499, and 2499 %
            // 3 = 0.
            offset + BIG_NUMBER / realCount / 2 * realCount
        } else 0

    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        // Both the classic view and the binding are inflated for every page, but only the one that
        // matches the banner type is attached and returned.
        val view: View = inflater!!.inflate(R.layout.item_banner, collection, false)
        val banner: BannerSmall
        val bannerHolder: AbstractBannerHolder
        val bindingItem = NewDesignItemBannerBinding.inflate(inflater!!, collection, false)

        banner = getBanner(position)
        if (banner.bannerType == 8) {
            bindingItem.root.setOnClickListener(this)
            bannerHolder = NewDesignBannerHolder(bindingItem)
        } else {
            view.setOnClickListener(this)
            bannerHolder = BannerHolder(view)
        }
        bannerHolder.bind(banner)

        // Banners without a remote reference keep the local resource set in bind. For the others,
        // the worker loads the picture after bind has run.
        if (banner.bannerImageRef() != null) {

            // Type 7 uses the banner cache worker and every other type uses the free document
            // cache. Each worker is created on first use and reused for later pages.
            if (banner.bannerType == 7) {
                if (bannerImageWorker == null) {
                    bannerImageWorker = ImageWorker.bannerSmallCache(Metrics.DSF_IMG_SIZE)
                }
                bannerImageWorker!!.loadImage(
                        banner.bannerImageRef(),
                        bannerHolder.image as ImageView
                )

            } else {
                if (freeDocImageWorker == null) {
                    freeDocImageWorker = ImageWorker.freeDocCache(Metrics.DSF_IMG_SIZE)
                }
                freeDocImageWorker!!.loadImage(
                        banner.bannerImageRef(),
                        bannerHolder.image as ImageView
                )
            }

        }
        // The returned object must be the same view that was added, because isViewFromObject
        // compares by identity.
        return if (banner.bannerType == 8) {
            collection.addView(bindingItem.root)
            bindingItem.root
        } else {
            collection.addView(view)
            view

        }
    }

    private fun getBanner(position: Int): BannerSmall {
        // The adapter position wraps onto the list, e.g. position 2501 with 3 banners gives index
        // 2.
        return host.banners[position % realCount]
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    override fun onClick(v: View) {
        // bind put the banner on the root view that carries this listener.
        val banner = v.tag as BannerSmall
        host.onBannerClick(banner)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    /**
     * Holders are created for each page and this adapter does not recycle them.
     */
    abstract class AbstractBannerHolder constructor(itemView: View) :
            RecyclerView.ViewHolder(itemView) {

        abstract var image: RoundedImageView

        abstract fun bind(banner: BannerSmall)
    }

    protected class BannerHolder constructor(itemView: View) :
            AbstractBannerHolder(itemView) {
        override lateinit var image: RoundedImageView
        lateinit var androidPayImage: ImageView
        lateinit var text: TextView

        override fun bind(banner: BannerSmall) {
            itemView.tag = banner
            // Every type except 6 and 7 loses the image background and border.
            if (banner.bannerType != 6
                    && banner.bannerType != 7) {
                image.setBackground(null)
                image.borderWidth = 0
            }

            // Types 3 and 4 show their picture in the pay icon. The main image is made INVISIBLE,
            // so it keeps its space, while for other types the icon is GONE.
            val isContainsImagePay: Boolean =
                    banner.bannerType == 3
                            || banner.bannerType == 4

            // When a remote reference exists, nothing is set here, and instantiateItem's worker
            // fills the main image instead.
            if (banner.bannerImageRef() == null) {
                // NOTE: запросов картинки с сервера не будет
                if (isContainsImagePay) {
                    androidPayImage.setImageResource(banner.bannerImageRes())
                } else {
                    image.setImageResource(banner.bannerImageRes())
                }
            }

            image.visibility = if (isContainsImagePay) View.INVISIBLE else View.VISIBLE
            androidPayImage.visibility = if (isContainsImagePay) View.VISIBLE else View.GONE
            text.setText(banner.bannerText(itemView.context))
        }

        /**
         * Finds the lateinit views by id in the item_banner layout when the holder is constructed.
         */
        init {
            image = itemView.findViewById(R.id.image)
            androidPayImage = itemView.findViewById(R.id.android_pay_icon)
            text = itemView.findViewById(R.id.title)
        }
    }

    protected class NewDesignBannerHolder constructor(binding: NewDesignItemBannerBinding) :
            AbstractBannerHolder(binding.root) {
        val binding: NewDesignItemBannerBinding = binding

        /**
         * The image always comes from the binding, and assignments are ignored.
         */
        override var image: RoundedImageView
            get() = binding.image
            set(value) {}

        override fun bind(banner: BannerSmall) {
            binding.root.tag = banner
            // The local resource is always set first; for banners with a remote reference, the
            // worker then loads over it.
            binding.image.setImageResource(banner.bannerImageRes())
            binding.text.setText(banner.bannerText(itemView.context))

            // Only type 8 banners get a title, read through a cast to SbpayBanner.
            if (banner.bannerType == 8) {
                binding.title.setText((banner as SbpayBanner).bannerTitle(itemView.context))
            }
        }
    }

    /**
     * Хост
     */
    interface Host {
        val banners: BannerContainer
        fun onBannerClick(banner: BannerSmall)
        val context: Context
    }

    companion object {
        private const val BIG_NUMBER = 5000
    }

    /**
     * Without a context, the inflater stays null and realCount stays 0, so getCount reports no
     * pages.
     */
    init {
        if (host.context != null) {
            inflater = LayoutInflater.from(host.context)
            realCount = host.banners.size()
        }
    }
}
